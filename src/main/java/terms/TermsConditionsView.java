package terms;

import app.base.PresenterView;

public interface TermsConditionsView extends PresenterView {
	void openMainScreen();
}
