/*
 * Hosts a three-screen flow in one container, iseo_red_key_container. The initial fragment is
 * placed at creation. The detail and form fragments replace it when the view interface methods are
 * called, and each of them is put on the back stack. Back hides the keyboard and then walks that
 * back stack before the activity is allowed to close. openKeyValidation leaves the flow by
 * starting a separate activity. setContentView must run before setupToolbar, because the toolbar
 * is looked up in the inflated layout.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoRedKey;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.IseoKeyValidationActivity;

import app.helpers.DialogHelper;

import redkey.IseoRedKeyView;

import redkeydetail.DetailFragment;

import redkeyform.FormFragment;

import redkeystart.InitialFragment;

public class IseoRedKeyActivity extends AppCompatActivity implements IseoRedKeyView {

	/**
	 * Called from onCreate; unlike the detail and form screens, this transaction has no addToBackStack(null)
	 * step.
	 */
	private void showInitialFragment() {
		InitialFragment fragment = InitialFragment.newInstance();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.iseo_red_key_container, fragment);
		transaction.commit();
	}

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The null check skips the up-button setup if no action bar ended up installed.
		if(getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
	}

	@Override
	public void openKeyValidation() {
		startActivity(new Intent(this, IseoKeyValidationActivity.class));
	}

	@Override
	public void setToolbarTitle(String title) {
		// Precondition: setupToolbar must already have run in onCreate, since the action bar is
		// used here without a null check.
		getSupportActionBar().setTitle(title);
	}

	@Override
	public void showDetailFragment() {
		DetailFragment fragment = DetailFragment.newInstance();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.iseo_red_key_container, fragment);
		// The back stack entry lets onBackPressed pop back to whichever screen this one replaced,
		// instead of closing the activity.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void showFormFragment() {
		FormFragment fragment = FormFragment.newInstance();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.iseo_red_key_container, fragment);
		// Same back stack handling as the detail screen, so Back from the form returns to the
		// previous screen.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden before either branch, so it does not stay open over the previous
		// screen or after the activity closes.
		DialogHelper.hideKeyboard(this);
		FragmentManager manager = getSupportFragmentManager();
		// While getBackStackEntryCount() is above zero, popBackStack() runs instead, and the activity only closes through super
		// once it reaches zero.
		if(manager.getBackStackEntryCount() > 0) {
			manager.popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated first, because setupToolbar finds the toolbar view inside
		// it.
		setContentView(R.layout.activity_iseo_red_key);
		setupToolbar();
		// a re-created activity gets its shown screen and back stack back from the fragment manager
		if (savedInstanceState == null)
			showInitialFragment();
	}
}
