package app.mission;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.di.MainApplication;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeySettings.IseoKeySettingsActivity;

import app.base.BaseFragment;
import app.binding.FragmentMissionBinding;
import app.di.ActivityModule;
import app.di.ContextModule;
import app.helpers.CustomAlertDialog;
import app.helpers.DialogHelper;
import app.helpers.DrawableUtils;

 public class MissionFragment extends BaseFragment<FragmentMissionBinding> implements MissionView {
  private static final String LOG_TAG = "j";

  /**
   * The selected tab, START unless finalize was chosen. It is sent with each submit, and resetView
   * reads it to decide whether to re-enable the inputs.
   */
  private MissionPhase missionState = MissionPhase.START;
  private com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.ValidationDialog
      validationDialog;

  MissionPresenter presenter6;

  private void bindListeners() {
    binding.startTab.setOnClickListener(this::onStartClick);
    binding.finalizeTab.setOnClickListener(this::onFinalizeClick);
    binding.processButton.setOnClickListener(this::onSubmitClick);
    binding.beginButton.setOnClickListener(this::onSettingsClick);
    binding.missionNumberInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Clears the error set by showMissionNumberEmpty as soon as the user edits the field.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        binding.missionNumberLayout.setError(null);
        binding.missionNumberLayout.setErrorEnabled(false);
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  private void clearInputs() {
    binding.focusAnchor.requestFocus();
    binding.missionNumberInput.setText("");
    binding.secondaryInput.setText("");
    binding.missionNumberLayout.setError(null);
    binding.missionNumberLayout.setErrorEnabled(false);
  }

  private void onStartClick(View v) {
    // The phase is set before resetView, which reads it. updateTabs runs last and leaves the
    // inputs enabled only for START.
    missionState = MissionPhase.START;
    DialogHelper.hideKeyboard(g0());
    resetView();
    clearInputs();
    updateTabs(missionState);
  }

  private void onFinalizeClick(View v) {
    // Same order as onStartClick; updateTabs then disables both inputs for FINALIZE.
    missionState = MissionPhase.FINALIZE;
    DialogHelper.hideKeyboard(g0());
    resetView();
    clearInputs();
    updateTabs(missionState);
  }

  private void onSubmitClick(View v) {
    DialogHelper.hideKeyboard(g0());
    // Moves focus off the text fields before the presenter acts.
    binding.focusAnchor.requestFocus();
    // Passes the raw text, which may be empty; no check happens here.
    presenter6.startMissionWith(missionState, binding.missionNumberInput.getText().toString(),
        binding.secondaryInput.getText().toString());
  }

  private void onSettingsClick(View v) {
    presenter6.beginMission();
  }

  private boolean onMenuSettingsClick(MenuItem item) {
    presenter6.refresh();
    // Returning true consumes the menu click.
    return true;
  }

  public static MissionFragment newInstance() {
    MissionFragment fragment = new MissionFragment();
    return fragment;
  }

  private void styleStartTab(boolean active) {
    if (active) {
      binding.startTab.setTextColor(S0().getColor(R.color.pure_white));
      binding.startTab.setBackgroundDrawable(S0().getDrawable(R.drawable.selected_left_menu));
    } else {
      binding.startTab.setTextColor(S0().getColor(R.color.colorAccent));
      binding.startTab.setBackgroundDrawable(S0().getDrawable(R.drawable.no_selected_left_menu));
    }
  }

  private void updateTabs(MissionPhase mission) {
    // Exactly one of the two sections is visible at a time.
    boolean start = mission.equals(MissionPhase.START);
    styleStartTab(start);
    styleFinalizeTab(!start);
    binding.startSection.setVisibility(start ? View.VISIBLE : View.GONE);
    binding.finalizeSection.setVisibility(start ? View.GONE : View.VISIBLE);
    setInputsEnabled(start);
  }

  private void styleFinalizeTab(boolean active) {
    if (active) {
      binding.finalizeTab.setTextColor(S0().getColor(R.color.pure_white));
      binding.finalizeTab.setBackgroundDrawable(S0().getDrawable(R.drawable.selected_right_menu));
    } else {
      binding.finalizeTab.setTextColor(S0().getColor(R.color.colorAccent));
      binding.finalizeTab.setBackgroundDrawable(S0().getDrawable(R.drawable.no_selected_right_menu));
    }
  }

  @Override public void A1() {
    super.A1();
    // Cancels any running mission after the superclass step.
    presenter6.cancelMission();
  }

  @Override public void setInputsEnabled(boolean enabled) {
    binding.missionNumberInput.setEnabled(enabled);
    binding.secondaryInput.setEnabled(enabled);
  }

  @Override public void setButtonState(MissionState state) {
    switch (state) {
      case STARTED:
        binding.processButton.setText(R.string.mission_stop_process);
        break;
      case STOPPED:
        binding.processButton.setText(R.string.mission_start_process);
        break;
    }
  }

  @Override public void scrollToTop() {
    binding.scrollView.scrollTo(0, 0);
  }

  @Override public void showStatusIcons() {
    binding.stepIcon4.setColorFilter(v.c_2.c(g0(), R.color.colorAccent));
    binding.stepIcon5.setColorFilter(v.c_2.c(g0(), R.color.colorAccent));
    binding.syncSection.setVisibility(View.VISIBLE);
  }

  /**
   * Always builds a new REQUIRED dialog and stores it in validationDialog.
   */
  @Override public void showFirmwareUpdateDialog() {
    validationDialog = new com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.ValidationDialog(
        g0(), com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.ValidationDialog.DialogType.REQUIRED);
    validationDialog.show();
    Log.d(LOG_TAG, "FirmwareUpdateDialog show onFirwmareUpdateRequired");
  }

  @Override public void setStartEnabled(boolean enabled) {
    binding.processButton.setEnabled(enabled);
    // The disabled look comes from the background drawable, so it is swapped along with the
    // enabled flag.
    binding.processButton.setBackground(
        DrawableUtils.loadDrawable(enabled ? R.drawable.clickable_button : R.drawable.disabled_button,
            g0()));
  }

  @Override public void showKeyFound() {
    binding.keySearchProgress.setVisibility(View.GONE);
    binding.keyFoundIcon.setVisibility(View.VISIBLE);
    binding.keySearchText.setText(R.string.key_found);
  }

  @Override public void Q1() {
    super.Q1();
    ((AppCompatActivity) g0()).getSupportActionBar().setTitle(R.string.mission_title);
    binding.focusAnchor.requestFocus();
  }

  @Override public void showRequesting() {
    binding.requestStatusText.setText(R.string.requesting_mission_text);
    binding.requestProgress.setVisibility(View.VISIBLE);
    binding.stepIcon1.setColorFilter(v.c_2.c(g0(), R.color.colorAccent));
    binding.stepIcon2.setColorFilter(v.c_2.c(g0(), R.color.colorAccent));
  }

  @Override public void S1() {
    super.S1();
    presenter6.loadCredentials();
  }

  @Override protected void injectDependencies() {
    ((MainApplication) g0().getApplicationContext()).getComponent()
        .createSubcomponent(new ActivityModule(g0()), new ContextModule(g0()))
        .inject(this);
  }

  @Override protected void attachPresenter() {
    // presenter6 must already be set through MissionFragmentBinder; if it is null, attachView
    // throws.
    presenter = presenter6;
    presenter6.attachView(this);
  }

  @Override public void showRequestSuccess() {
    binding.requestStatusText.setText(R.string.mission_request_success);
    binding.requestProgress.setVisibility(View.GONE);
    binding.requestDoneIcon.setVisibility(View.VISIBLE);
    binding.stepIcon3.setColorFilter(v.c_2.c(g0(), R.color.colorAccent));
  }

  @Override public void U1(View view, Bundle savedInstanceState) {
    super.U1(view, savedInstanceState);
    F2(true);
    bindListeners();
  }

  @Override public void hideRequestViews() {
    binding.syncSection.setVisibility(View.GONE);
    binding.syncText.setVisibility(View.GONE);

    binding.beginButton.setVisibility(View.VISIBLE);
  }

  @Override public void showErrorDialog(String errorMessage) {
    CustomAlertDialog dialog = new CustomAlertDialog(g0());
    dialog.setAlertType(CustomAlertDialog.AlertType.ERROR);
    dialog.setMessage(errorMessage);
    // Cannot be cancelled, so it is only dismissed through the button, which also resets the view.
    dialog.setCancelable(false);
    dialog.setPositiveButton(g0().getString(R.string.alert_close),
        view -> onErrorDismiss(dialog, view));
    dialog.show();
  }

  @Override public void showNetworkError() {
    DialogHelper.showSnackbar(g0().findViewById(android.R.id.content),
        Y0(R.string.network_error));
  }

  @Override public void showSettingsMissing() {
    DialogHelper.showErrorAlert(g0(), Y0(R.string.iseo_settings_not_filled));
  }

  public void enableInputs() {
    binding.missionNumberInput.setEnabled(true);
    binding.secondaryInput.setEnabled(true);
  }

  @Override public void resetView() {

    // Inputs are re-enabled only in START, and FINALIZE keeps them as they are. Every step icon
    // and status view returns to its initial look.
    if (missionState.equals(MissionPhase.START)) {
      enableInputs();
    }

    scrollToTop();
    binding.processButton.setText(R.string.mission_start_process);
    binding.keySearchText.setText(R.string.mission_find_key_button);
    binding.keyFoundIcon.setVisibility(View.GONE);
    binding.keySearchProgress.setVisibility(View.GONE);
    binding.requestStatusText.setText(R.string.request_mission_text);
    binding.requestDoneIcon.setVisibility(View.GONE);
    binding.requestProgress.setVisibility(View.GONE);
    binding.beginButton.setVisibility(View.GONE);
    binding.syncText.setVisibility(View.VISIBLE);
    binding.syncText.setText(R.string.mission_sync_key);
    binding.syncProgress.setVisibility(View.GONE);
    binding.syncSection.setVisibility(View.GONE);

    // showRequesting colours icons 1 and 2, showRequestSuccess icon 3, and showStatusIcons 4 and
    // 5. Icon 6 is only set here.
    binding.stepIcon1.setColorFilter(v.c_2.c(g0(), R.color.calnolix_grey));
    binding.stepIcon2.setColorFilter(v.c_2.c(g0(), R.color.calnolix_grey));
    binding.stepIcon3.setColorFilter(v.c_2.c(g0(), R.color.calnolix_grey));
    binding.stepIcon4.setColorFilter(v.c_2.c(g0(), R.color.calnolix_grey));
    binding.stepIcon5.setColorFilter(v.c_2.c(g0(), R.color.calnolix_grey));
    binding.stepIcon6.setColorFilter(v.c_2.c(g0(), R.color.calnolix_grey));
  }

  @Override public FragmentMissionBinding createBinding() {
    return FragmentMissionBinding.inflate(H0());
  }

  @Override public void openSettings() {
    O2(new Intent(g0(), IseoKeySettingsActivity.class), 33);
  }

  @Override public void openSystemSettings() {
    DialogHelper.showLocationPermissionNeededDialog(g0());
  }

  @Override public void requestPermissions() {
    DialogHelper.showBluetoothDisabledDialog(g0());
  }

  @Override public void scrollToBottom() {
    binding.scrollView.scrollTo(0, binding.scrollView.getBottom());
  }

  @Override public void showBootValidation() {
    // Reuses a dialog that is already showing by switching its type, and only creates a new one
    // when none is showing.
    if (validationDialog != null && validationDialog.isShowing()) {
      validationDialog.setDialogType(com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.ValidationDialog.DialogType.ON_BOOT);
    } else {
      validationDialog = new com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.ValidationDialog(g0(), com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.ValidationDialog.DialogType.ON_BOOT);
      validationDialog.show();
    }
  }

  @Override public void showRequestViews() {
    binding.syncSection.setVisibility(View.VISIBLE);
    binding.syncText.setVisibility(View.VISIBLE);
    binding.beginButton.setVisibility(View.GONE);
  }

  @Override public void updateValidationProgress(int value) {
    // Acts on the last stored dialog, even one that has been dismissed, and does nothing while
    // none exists.
    if (validationDialog != null) {
      validationDialog.setProgress(value);
    }
  }

  @Override public void showProgress() {
    if (validationDialog != null && validationDialog.isShowing()) {
      validationDialog.setDialogType(com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.ValidationDialog.DialogType.PROGRESS);
    } else {
      validationDialog = new com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.ValidationDialog(g0(), com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.ValidationDialog.DialogType.PROGRESS);
      validationDialog.show();
    }
  }

  @Override public void showBluetoothUnsupported() {
    DialogHelper.showErrorAlert(g0(), Y0(R.string.bluetooth_not_supported));
  }

  @Override public void showSuccessDialog(String response) {
    CustomAlertDialog dialog = new CustomAlertDialog(g0());
    dialog.setAlertType(CustomAlertDialog.AlertType.SUCCESS);
    dialog.setMessage(response);
    // Cannot be cancelled, so closing it always goes through onSuccessDismiss and resets the view.
    dialog.setCancelable(false);
    dialog.setPositiveButton(g0().getString(R.string.alert_close),
        view -> onSuccessDismiss(dialog, view));
    dialog.show();
  }

  @Override public void showKeySearch() {
    binding.keySearchText.setText(R.string.key_search);
    binding.keySearchProgress.setVisibility(View.VISIBLE);
  }

  @Override public void showEnableBluetooth() {
    // Shows the GPS-disabled dialog.
    DialogHelper.showGpsDisabledDialog(g0());
  }

  @Override public void showValidationError() {
    if (validationDialog != null) {
      validationDialog.setDialogType(com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.ValidationDialog.DialogType.ERROR);
    }
  }

  private void onErrorDismiss(CustomAlertDialog dialog, View view) {
    dialog.dismiss();
    resetView();
  }

  private void onSuccessDismiss(CustomAlertDialog dialog, View view) {
    dialog.dismiss();
    resetView();
  }

  @Override public void setSyncText(String text) {
    binding.syncText.setText(text);
  }

  @Override public void showLocationRequired() {
    DialogHelper.showPermissionNeededDialog(g0());
  }

  @Override public void showValidationSuccess() {
    if (validationDialog != null) {
      validationDialog.setDialogType(com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.ValidationDialog.DialogType.SUCCESS);
    }
  }

  @Override public void showMissionNumberEmpty() {
    binding.missionNumberLayout.setErrorEnabled(true);
    binding.missionNumberLayout.setError(Y0(R.string.misison_number_empty));
  }

  @Override public void setNavEnabled(boolean enabled) {
    // While both tabs are disabled, the phase cannot be switched.
    binding.startTab.setEnabled(enabled);
    binding.finalizeTab.setEnabled(enabled);
  }

  @Override public void y1(Menu menu, MenuInflater inflater) {
    super.y1(menu, inflater);
    inflater.inflate(R.menu.iseo_menu, menu);
    menu.findItem(R.id.action_settings).setOnMenuItemClickListener(this::onMenuSettingsClick);
  }
}
