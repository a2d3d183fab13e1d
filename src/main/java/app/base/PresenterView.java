package app.base;

/**
 * A view that a {@link ViewPresenter} drives.
 */
public interface PresenterView {
}
