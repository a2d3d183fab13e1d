package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation;

import elvitra.LsaPresenter;

public final class IseoKeyValidationInjector {

	/**
	 * Sets the package-private presenter field that initData attaches.
	 */
	public static void inject(IseoKeyValidationActivity activity, LsaPresenter lsaPresenter) {
		activity.presenter = lsaPresenter;
	}
}
