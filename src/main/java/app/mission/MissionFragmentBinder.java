package app.mission;

public final class MissionFragmentBinder {
  /**
   * Sets the field directly. It must run before initData reads missionPresenter.
   */
  public static void bindPresenter(MissionFragment fragment, MissionPresenter presenter) {
    fragment.missionPresenter = presenter;
  }
}
