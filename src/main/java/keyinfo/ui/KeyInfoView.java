package keyinfo.ui;

import app.base.PresenterView;

/**
 * KeyInfoPresenter calls these methods only after checking its running flag.
 */
public interface KeyInfoView extends PresenterView {
	/**
	 * Invoked when the server returns the appropriate data it"s necessary to show on the UI.
	 *
	 * @param keyDate key date
	 */
	void showKeyInfo(String keyDate);

	/**
	 * Shows a generic error dialog.
	 *
	 * @param message Error message
	 */
	void showError(String message);

	/**
	 * Shows a network error message.
	 */
	void showNetworkError();

	/**
	 * Shows the loading indicator.
	 */
	void showLoading();

	/**
	 * Hides the loading indicator.
	 */
	void hideLoading();
}
