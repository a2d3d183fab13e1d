package terms;

import android.content.Context;

import app.base.ViewPresenter;
import app.helpers.PreferencesStore;

/**
 * Passes straight on to the main screen once the terms are accepted, and stores the acceptance.
 */
public class TermsConditionsPresenter extends ViewPresenter<TermsConditionsView> {

	private final Context context;

	public TermsConditionsPresenter(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Not an override of the package-private ViewPresenter.start(), so BaseActivity's call does not reach it.
	 */
	public void start() {
		if (PreferencesStore.isTermsAccepted(context)) {
			getView().openMainScreen();
		}
	}

	public void acceptConditions() {
		PreferencesStore.acceptTerms(context);
		getView().openMainScreen();
	}
}
