/*
 * Opens the terms-and-conditions screen as soon as it is created and finishes itself, so it never
 * shows a layout and Back from the next screen cannot return here.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.termsConditions.TermsConditionsActivity;

public class SplashActivity extends AppCompatActivity {

	private void openTermsConditions() {
		startActivity(new Intent(this, TermsConditionsActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openTermsConditions();
	}
}
