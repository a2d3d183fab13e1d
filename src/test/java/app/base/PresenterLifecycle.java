/*
 * Forwards start and stop straight to the presenter, so a test can run its lifecycle without
 * creating a fragment or an activity.
 */
package app.base;

/** Test helper: starts and stops a presenter as BaseFragment/BaseActivity.onStart and onStop do. */
public final class PresenterLifecycle {

    public static void start(ViewPresenter<?> presenter) {
        presenter.start();
    }

    public static void stop(ViewPresenter<?> presenter) {
        presenter.stop();
    }
}
