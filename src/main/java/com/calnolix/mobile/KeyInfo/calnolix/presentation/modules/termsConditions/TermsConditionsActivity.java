/*
 * Shows the conditions in a WebView, loaded from a bundled HTML asset chosen by the device
 * language, with an accept button that hands off to the presenter. The presenter answers through
 * the view interface with openMainScreen, which starts MainActivity and finishes this activity.
 * The presenter field is filled by dependency injection in initViews, copied to the base class and
 * attached in initData, then started in onStart. Back asks for confirmation in the same way as the
 * main screen.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.termsConditions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.di.MainApplication;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.main.MainActivity;

import app.binding.TermsConditionsBinding;

import app.helpers.CustomAlertDialog;

import java.util.Locale;

import terms.TermsConditionsPresenter;
import terms.TermsConditionsView;

public class TermsConditionsActivity extends BaseActivity<TermsConditionsBinding> implements TermsConditionsView {

	/**
	 * Package-visible so that TermsConditionsInjector in the same package can set it. It stays
	 * null until injection runs.
	 */
	TermsConditionsPresenter presenter;

	private void setupClickListeners() {
		binding.acceptButton.setOnClickListener(this::onAcceptClicked);
	}

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if(getSupportActionBar() != null) {
			getSupportActionBar().setTitle(R.string.terms_conditions_title);
			getSupportActionBar().setLogo(R.drawable.calnolix_logo);
		}
	}

	private void loadConditions() {

		// Spanish and French have their own page, every other language falls back to English
		String language = Locale.getDefault().getLanguage();
		if(!language.equalsIgnoreCase("es") &&
			 !language.equalsIgnoreCase("fr")) {
			language = "en";
		}
		String url = "file:///android_asset/conditions_" + language + ".html";

		WebView webView = findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(
			new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					setProgress(progress * 1000);
				}
			});

		webView.setWebViewClient(
			new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				}
			});

		webView.loadUrl(url);
	}

	private void onAcceptClicked(View view) {
		// The presenter decides what follows, and it reports back through openMainScreen.
		presenter.acceptConditions();
	}

	private void onExitConfirmed(CustomAlertDialog dialog, View view) {
		dialog.dismiss();
		super.onBackPressed();
	}

	private static void onExitCancelled(CustomAlertDialog dialog, View view) {
		dialog.dismiss();
	}

	@Override
	protected void initViews() {
		((MainApplication) getApplicationContext()).getComponent().injectTermsConditionsActivity(this);
	}

	@Override
	protected void initData() {
		(super.presenter = presenter).attachView(this);
	}

	@Override
	public TermsConditionsBinding createBinding() {
		return TermsConditionsBinding.inflate(getLayoutInflater());
	}

	@Override
	public void openMainScreen() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing keeps the terms screen out of the task, so Back from the main screen does not
		// return to it.
		finish();
	}

	@Override
	public void onBackPressed() {
		CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
		customAlertDialog.setAlertType(CustomAlertDialog.AlertType.INFO);
		customAlertDialog.setMessage(getString(R.string.exit_description));
		customAlertDialog.setPositiveButton(getString(R.string.alert_accept), view -> onExitConfirmed(customAlertDialog, view));
		customAlertDialog.setNegativeButton(getString(R.string.alert_cancel), view -> onExitCancelled(customAlertDialog, view));
		customAlertDialog.setCancelable(false);
		customAlertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupToolbar();
		loadConditions();
		setupClickListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so the presenter starts again each time the activity comes back
		// to the foreground.
		presenter.start();
	}
}
