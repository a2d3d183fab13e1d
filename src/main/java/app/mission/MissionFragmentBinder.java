package app.mission;

public final class MissionFragmentBinder {
  /**
   * Sets the field directly. It must run before attachPresenter reads presenter6.
   */
  public static void bindPresenter(MissionFragment fragment, MissionPresenter presenter) {
    fragment.presenter6 = presenter;
  }
}
