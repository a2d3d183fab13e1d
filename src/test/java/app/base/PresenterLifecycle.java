package app.base;

/** Test helper: starts a presenter as BaseFragment/BaseActivity.onStart does. */
public final class PresenterLifecycle {

    public static void start(ViewPresenter<?> presenter) {
        presenter.start();
    }
}
