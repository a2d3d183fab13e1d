/*
 * Public entry for creating a MissionPresenter, whose constructor is package-private. The four
 * services are not set here and still need PresenterInjector.
 */
package app.mission;

import android.app.Activity;

import app.presenter.ActionPresenter;
import app.presenter.LifecyclePresenter;

public final class PresenterFactory {

  public static MissionPresenter createPresenter(ActionPresenter scanner, LifecyclePresenter deviceSession, Activity activity) {
    return new MissionPresenter(scanner, deviceSession, activity);
  }
}
