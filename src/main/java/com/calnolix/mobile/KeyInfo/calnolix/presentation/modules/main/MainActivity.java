/*
 * Main screen with a toolbar and a four-tab bottom navigation. Each tab selection builds a fresh
 * fragment for that position and replaces the contents of main_container with it, keeping no back
 * stack. Every tab selection also checks preferences for a key serial saved as an uncompleted
 * mission and shows it in an info dialog. Back does not close at once: a confirmation dialog
 * appears, and only its accept button runs the parent class's back handling. onCreate registers
 * the tab listener before selecting tab 0, so that selection reaches onTabSelected and fills the
 * container.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.base.BaseFragment;

import bluetoothkey.BluetoothKeyFragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.di.MainApplication;

import app.binding.MainBinding;

import app.helpers.CustomAlertDialog;
import app.helpers.DialogHelper;
import app.helpers.PreferencesStore;

import keyinfo.ui.KeyInfoFragment;

import app.mission.MissionFragment;

import placeidentification.PlaceIdentificationFragment;

public class MainActivity extends BaseActivity<MainBinding> implements AHBottomNavigation.OnTabSelectedListener {

	/**
	 * Shown at most once per saved key: it is cleared right after the dialog, so later calls find
	 * null and do nothing.
	 */
	private void showUncompletedMissionMessage() {
		String keySerial = PreferencesStore.getMissionUncompleted(this);
		if (keySerial != null) {
			// The saved key serial is inserted into the mission_uncompleted_text resource through
			// String.format.
			DialogHelper.showInfoDialog(this, String.format(getString(R.string.mission_uncompleted_text), keySerial));
			PreferencesStore.saveMissionUncompleted(this, null);
		}
	}

	private void setupBottomNavigation() {
		AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.title_bt_key, R.drawable.ic_bluetooth, R.color.textColor);
		AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.title_assignment, R.drawable.ic_assignment, R.color.textColor);
		AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.title_expiration_key, R.drawable.ic_key, R.color.textColor);
		AHBottomNavigationItem item4 = new AHBottomNavigationItem(R.string.title_place_identification, R.drawable.ic_lock, R.color.textColor);

		// The order of these addItem calls fixes the tab positions that onTabSelected switches on,
		// from 0 to 3.
		binding.bottomNavigation.addItem(item1);
		binding.bottomNavigation.addItem(item2);
		binding.bottomNavigation.addItem(item3);
		binding.bottomNavigation.addItem(item4);

		binding.bottomNavigation.setDefaultBackgroundColor(getResources().getColor(R.color.pure_white));
		// Colors
		binding.bottomNavigation.setAccentColor(getResources().getColor(R.color.highlightColor));
		binding.bottomNavigation.setInactiveColor(getResources().getColor(R.color.textColor));
		binding.bottomNavigation.setForceTint(true);
		// Titles are shown under every item, not only under the selected one.
		binding.bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
	}

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if(getSupportActionBar() != null) {
			getSupportActionBar().setTitle(R.string.app_name);
			getSupportActionBar().setLogo(R.drawable.calnolix_logo);
		}
	}

	@Override
	public boolean onTabSelected(int position, boolean wasSelected) {
		// The check runs on every tab change, including the first selection made from onCreate.
		showUncompletedMissionMessage();

		BaseFragment fragment = null;
		// Positions follow the item order in setupBottomNavigation: 0 is the Bluetooth key, 1 the
		// mission, 2 the key info, 3 place identification.
		switch(position) {
			case 0:
				fragment = BluetoothKeyFragment.newInstance();
				break;
			case 1:
				fragment = MissionFragment.newInstance();
				break;
			case 2:
				fragment = KeyInfoFragment.newInstance();
				break;
			case 3:
				fragment = PlaceIdentificationFragment.newInstance();
				break;

		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace is used without addToBackStack, so Back never steps through earlier tabs and
		// always goes to the exit dialog in onBackPressed.
		transaction.replace(R.id.main_container, fragment);
		transaction.commit();

		// Returning true tells the navigation to accept the selection.
		return true;
	}

	private void onExitConfirmed(CustomAlertDialog dialog, View view) {
		dialog.dismiss();
		// Calls the parent class's back handling directly, which skips this class's override, so
		// the dialog does not open again.
		super.onBackPressed();
	}

	private static void onExitCancelled(CustomAlertDialog dialog, View view) {
		dialog.dismiss();
	}

	private void selectFirstTab() {
		binding.bottomNavigation.setCurrentItem(0);
	}

	@Override
	protected void initViews() {
		((MainApplication) getApplicationContext()).getComponent().injectMainActivity(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public MainBinding createBinding() {
		return MainBinding.inflate(getLayoutInflater());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
		customAlertDialog.setAlertType(CustomAlertDialog.AlertType.INFO);
		customAlertDialog.setMessage(getString(R.string.exit_description));
		customAlertDialog.setPositiveButton(getString(R.string.alert_accept), view -> onExitConfirmed(customAlertDialog, view));
		customAlertDialog.setNegativeButton(getString(R.string.alert_cancel), view -> onExitCancelled(customAlertDialog, view));
		// Because the dialog is not cancelable, it cannot be dismissed with Back or an outside
		// touch. The user has to press one of its two buttons.
		customAlertDialog.setCancelable(false);
		customAlertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupToolbar();
		setupBottomNavigation();
		binding.bottomNavigation.setOnTabSelectedListener(this);
		// Both branches select tab 0. The checks keep containsKey from being called when there is
		// no intent or no extras.
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("COMING_FROM_BT_VALIDATION")) {
			binding.bottomNavigation.setCurrentItem(0);
		} else {
			selectFirstTab();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_activity_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Any other menu id does nothing but is still reported as handled.
		if(id == R.id.action_conditions) {
			DialogHelper.showConditionsDialog(this);
		}
		return true;
	}
}
