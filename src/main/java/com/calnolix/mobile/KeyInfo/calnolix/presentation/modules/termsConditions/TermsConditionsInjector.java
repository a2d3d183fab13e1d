package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.termsConditions;

import terms.TermsConditionsPresenter;

/**
 * Sets the activity's package-visible presenter field directly, so an injection component can
 * supply the presenter without a setter.
 */
public final class TermsConditionsInjector {

	public static void inject(TermsConditionsActivity activity, TermsConditionsPresenter termsConditionsPresenter) {
		activity.presenter = termsConditionsPresenter;
	}
}
