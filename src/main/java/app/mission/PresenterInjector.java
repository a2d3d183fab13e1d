/*
 * Sets MissionPresenter's four package-private service fields after construction, and each method
 * only assigns its one field. The URL service is needed before beginMission fetches a URL, the
 * start and finalize services before a scanned key sends its request, and the ack service before a
 * mission completes.
 */
package app.mission;

import app.presenter.ConfigFlagPresenter;
import app.presenter.PermissionPresenter;
import app.presenter.PrimaryTextPresenter;
import app.presenter.StatePresenter;

public final class PresenterInjector {

  public static void injectFinalizeService(MissionPresenter presenter, StatePresenter instance) {
    presenter.finalizeService = instance;
  }

  public static void injectAtlasUrlService(MissionPresenter presenter, PrimaryTextPresenter instance) {
    presenter.atlasUrlService = instance;
  }

  public static void injectAckService(MissionPresenter presenter, ConfigFlagPresenter instance) {
    presenter.ackService = instance;
  }

  public static void injectStartService(MissionPresenter presenter, PermissionPresenter instance) {
    presenter.startService = instance;
  }
}
