package app.base;

/**
 * Marker of the views that a ViewPresenter drives.
 */
public interface PresenterView {
}
