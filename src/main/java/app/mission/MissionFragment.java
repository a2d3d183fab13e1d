/*
 * Mission screen as a fragment implementing MissionView, turning user input into presenter calls
 * and presenter calls into view changes. Two tabs set missionPhase to START or FINALIZE. Each
 * switch resets the step views, clears the inputs and restyles the tabs, and a tab switch leaves
 * the inputs editable only in START. The submit button hands the phase and both input texts to
 * missionPresenter, which then drives the screen through the MissionView methods here: step icons
 * 1 to 6, the sync section, alert dialogs and a reusable ValidationDialog. The presenter is
 * injected in initViews and attached in initData; it is asked to load credentials on every onStart
 * and to cancel the mission in onStop.
 */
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
import androidx.core.content.ContextCompat;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.di.MainApplication;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeySettings.IseoKeySettingsActivity;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.ValidationDialog;

import app.base.BaseFragment;
import app.binding.FragmentMissionBinding;
import app.di.ActivityModule;
import app.di.ContextModule;
import app.helpers.CustomAlertDialog;
import app.helpers.DialogHelper;
import app.helpers.DrawableUtils;

 public class MissionFragment extends BaseFragment<FragmentMissionBinding> implements MissionView {
  /**
   * Used only by the log line in showFirmwareUpdateDialog.
   */
  private static final String LOG_TAG = "j";

  /**
   * Starts at START and changes only through the tab handlers; submit sends it to the presenter
   * and resetView reads it.
   */
  private MissionPhase missionPhase = MissionPhase.START;
  /**
   * One dialog reused by showProgress and showBootValidation, which change its type while it is
   * showing and create a new one otherwise; the progress, success and error methods do nothing
   * until one exists.
   */
  private ValidationDialog validationDialog;

  /**
   * Package-private so MissionFragmentBinder can assign it.
   */
  MissionPresenter missionPresenter;

  private void bindListeners() {
    binding.startTab.setOnClickListener(this::onStartClick);
    binding.finalizeTab.setOnClickListener(this::onFinalizeClick);
    binding.processButton.setOnClickListener(this::onSubmitClick);
    binding.beginButton.setOnClickListener(this::onBeginClick);
    binding.missionNumberInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Any edit clears the error set by showMissionNumberEmpty, so it vanishes as soon as the
      // user types.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        binding.missionNumberLayout.setError(null);
        binding.missionNumberLayout.setErrorEnabled(false);
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  private void clearInputs() {
    // Moves focus onto the anchor view first, so neither input keeps focus while being emptied.
    binding.focusAnchor.requestFocus();
    binding.missionNumberInput.setText("");
    binding.secondaryInput.setText("");
    binding.missionNumberLayout.setError(null);
    binding.missionNumberLayout.setErrorEnabled(false);
  }

  private void onStartClick(View v) {
    // The phase is set before resetView because resetView re-enables inputs only in START;
    // updateTabs then sets them per phase, so choosing FINALIZE leaves both inputs disabled.
    missionPhase = MissionPhase.START;
    DialogHelper.hideKeyboard(requireActivity());
    resetView();
    clearInputs();
    updateTabs(missionPhase);
  }

  private void onFinalizeClick(View v) {
    missionPhase = MissionPhase.FINALIZE;
    DialogHelper.hideKeyboard(requireActivity());
    resetView();
    clearInputs();
    updateTabs(missionPhase);
  }

  /**
   * Both texts are passed exactly as typed, empty strings included.
   */
  private void onSubmitClick(View v) {
    DialogHelper.hideKeyboard(requireActivity());
    binding.focusAnchor.requestFocus();
    missionPresenter.startMissionWith(missionPhase, binding.missionNumberInput.getText().toString(),
        binding.secondaryInput.getText().toString());
  }

  private void onBeginClick(View v) {
    missionPresenter.beginMission();
  }

  /**
   * Returns true so the menu system treats the click as handled.
   */
  private boolean onMenuSettingsClick(MenuItem item) {
    missionPresenter.openSettings();
    return true;
  }

  public static MissionFragment newInstance() {
    return new MissionFragment();
  }

  /**
   * Active means white text on the selected left-hand background; inactive means accent text on
   * the unselected one.
   */
  private void styleStartTab(boolean active) {
    if (active) {
      binding.startTab.setTextColor(getResources().getColor(R.color.pure_white));
      binding.startTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.selected_left_menu));
    } else {
      binding.startTab.setTextColor(getResources().getColor(R.color.colorAccent));
      binding.startTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_selected_left_menu));
    }
  }

  /**
   * Exactly one tab is styled active and exactly one section is visible, both chosen by the single
   * start flag.
   */
  private void updateTabs(MissionPhase phase) {
    boolean start = phase.equals(MissionPhase.START);
    styleStartTab(start);
    styleFinalizeTab(!start);
    binding.startSection.setVisibility(start ? View.VISIBLE : View.GONE);
    binding.finalizeSection.setVisibility(start ? View.GONE : View.VISIBLE);
    setInputsEnabled(start);
  }

  private void styleFinalizeTab(boolean active) {
    if (active) {
      binding.finalizeTab.setTextColor(getResources().getColor(R.color.pure_white));
      binding.finalizeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.selected_right_menu));
    } else {
      binding.finalizeTab.setTextColor(getResources().getColor(R.color.colorAccent));
      binding.finalizeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_selected_right_menu));
    }
  }

  /**
   * Cancels any running mission while the presenter still runs: BaseFragment.onStop stops it, and a
   * stopped presenter ignores the cancel.
   */
  @Override public void onStop() {
    missionPresenter.cancelMission();
    super.onStop();
  }

  @Override public void setInputsEnabled(boolean enabled) {
    binding.missionNumberInput.setEnabled(enabled);
    binding.secondaryInput.setEnabled(enabled);
  }

  /**
   * Only the button label changes; enabling is handled separately by setStartEnabled.
   */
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
    // Marks steps 4 and 5 in the accent colour and reveals the sync section.
    binding.stepIcon4.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
    binding.stepIcon5.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
    binding.syncSection.setVisibility(View.VISIBLE);
  }

  @Override public void showFirmwareUpdateDialog() {
    // Always builds a new dialog and replaces the reference, even if another one is showing.
    validationDialog = new ValidationDialog(requireActivity(), ValidationDialog.DialogType.REQUIRED);
    validationDialog.show();
    Log.d(LOG_TAG, "FirmwareUpdateDialog show onFirwmareUpdateRequired");
  }

  /**
   * Keeps the enabled flag and the button background in step, so the look matches whether it can
   * be pressed.
   */
  @Override public void setStartEnabled(boolean enabled) {
    binding.processButton.setEnabled(enabled);
    binding.processButton.setBackground(
        DrawableUtils.loadDrawable(enabled ? R.drawable.clickable_button : R.drawable.disabled_button,
            requireActivity()));
  }

  @Override public void showKeyFound() {
    // Swaps the search spinner for the found icon and label.
    binding.keySearchProgress.setVisibility(View.GONE);
    binding.keyFoundIcon.setVisibility(View.VISIBLE);
    binding.keySearchText.setText(R.string.key_found);
  }

  @Override public void onResume() {
    super.onResume();
    ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.mission_title);
    binding.focusAnchor.requestFocus();
  }

  @Override public void showRequesting() {
    binding.requestStatusText.setText(R.string.requesting_mission_text);
    binding.requestProgress.setVisibility(View.VISIBLE);
    binding.stepIcon1.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
    binding.stepIcon2.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
  }

  @Override public void onStart() {
    // Runs on every start of the fragment, not just the first.
    super.onStart();
    missionPresenter.loadCredentials();
  }

  /**
   * Builds an activity-scoped subcomponent from this fragment's activity and injects into this
   * fragment.
   */
  @Override protected void initViews() {
    ((MainApplication) requireActivity().getApplicationContext()).getComponent()
        .createSubcomponent(new ActivityModule(requireActivity()), new ContextModule(requireActivity()))
        .inject(this);
  }

  @Override protected void initData() {
    // missionPresenter must already be set through MissionFragmentBinder; if it is null,
    // attachView throws.
    presenter = missionPresenter;
    missionPresenter.attachView(this);
  }

  /**
   * Replaces the request spinner with the done icon and marks step 3 in the accent colour.
   */
  @Override public void showRequestSuccess() {
    binding.requestStatusText.setText(R.string.mission_request_success);
    binding.requestProgress.setVisibility(View.GONE);
    binding.requestDoneIcon.setVisibility(View.VISIBLE);
    binding.stepIcon3.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without this call, onCreateOptionsMenu is not invoked and the settings item never appears.
    setHasOptionsMenu(true);
    bindListeners();
  }

  @Override public void hideRequestViews() {
    // Inverse of showRequestViews: the sync section and the begin button are never visible
    // together after either call.
    binding.syncSection.setVisibility(View.GONE);
    binding.syncText.setVisibility(View.GONE);

    binding.beginButton.setVisibility(View.VISIBLE);
  }

  @Override public void showErrorDialog(String errorMessage) {
    // Not cancelable, so the close button is the only way out; it also resets the view.
    CustomAlertDialog dialog = new CustomAlertDialog(requireActivity());
    dialog.setAlertType(CustomAlertDialog.AlertType.ERROR);
    dialog.setMessage(errorMessage);
    dialog.setCancelable(false);
    dialog.setPositiveButton(requireActivity().getString(R.string.alert_close),
        view -> onErrorDismiss(dialog, view));
    dialog.show();
  }

  @Override public void showNetworkError() {
    DialogHelper.showSnackbar(requireActivity().findViewById(android.R.id.content),
        getString(R.string.network_error));
  }

  @Override public void showSettingsMissing() {
    DialogHelper.showErrorAlert(requireActivity(), getString(R.string.iseo_settings_not_filled));
  }

  /**
   * Same effect as setInputsEnabled(true), but not part of MissionView.
   */
  public void enableInputs() {
    binding.missionNumberInput.setEnabled(true);
    binding.secondaryInput.setEnabled(true);
  }

  @Override public void resetView() {

    // In FINALIZE the inputs keep their current enabled state.
    if (missionPhase.equals(MissionPhase.START)) {
      enableInputs();
    }

    scrollToTop();
    // Returns every step view to its initial state and greys out all six step icons.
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

    binding.stepIcon1.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.calnolix_grey));
    binding.stepIcon2.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.calnolix_grey));
    binding.stepIcon3.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.calnolix_grey));
    binding.stepIcon4.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.calnolix_grey));
    binding.stepIcon5.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.calnolix_grey));
    binding.stepIcon6.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.calnolix_grey));
  }

  @Override public FragmentMissionBinding createBinding() {
    return FragmentMissionBinding.inflate(getLayoutInflater());
  }

  @Override public void openSettings() {
    // Opens the settings screen with request code 33.
    startActivityForResult(new Intent(requireActivity(), IseoKeySettingsActivity.class), 33);
  }

  @Override public void openSystemSettings() {
    // Shows the location-permission dialog rather than opening settings directly.
    DialogHelper.showLocationPermissionNeededDialog(requireActivity());
  }

  @Override public void requestPermissions() {
    // Shows the Bluetooth-disabled dialog.
    DialogHelper.showBluetoothDisabledDialog(requireActivity());
  }

  @Override public void scrollToBottom() {
    // Scrolls to the y value given by the scroll view's own bottom edge coordinate.
    binding.scrollView.scrollTo(0, binding.scrollView.getBottom());
  }

  @Override public void showBootValidation() {
    if (validationDialog != null && validationDialog.isShowing()) {
      validationDialog.setDialogType(ValidationDialog.DialogType.ON_BOOT);
    } else {
      validationDialog = new ValidationDialog(requireActivity(), ValidationDialog.DialogType.ON_BOOT);
      validationDialog.show();
    }
  }

  @Override public void showRequestViews() {
    binding.syncSection.setVisibility(View.VISIBLE);
    binding.syncText.setVisibility(View.VISIBLE);
    binding.beginButton.setVisibility(View.GONE);
  }

  @Override public void updateValidationProgress(int value) {
    // Progress is dropped if no validation dialog has been created yet.
    if (validationDialog != null) {
      validationDialog.setProgress(value);
    }
  }

  @Override public void showProgress() {
    if (validationDialog != null && validationDialog.isShowing()) {
      validationDialog.setDialogType(ValidationDialog.DialogType.PROGRESS);
    } else {
      validationDialog = new ValidationDialog(requireActivity(), ValidationDialog.DialogType.PROGRESS);
      validationDialog.show();
    }
  }

  @Override public void showBluetoothUnsupported() {
    DialogHelper.showErrorAlert(requireActivity(), getString(R.string.bluetooth_not_supported));
  }

  @Override public void showSuccessDialog(String response) {
    CustomAlertDialog dialog = new CustomAlertDialog(requireActivity());
    dialog.setAlertType(CustomAlertDialog.AlertType.SUCCESS);
    dialog.setMessage(response);
    dialog.setCancelable(false);
    dialog.setPositiveButton(requireActivity().getString(R.string.alert_close),
        view -> onSuccessDismiss(dialog, view));
    dialog.show();
  }

  @Override public void showKeySearch() {
    binding.keySearchText.setText(R.string.key_search);
    binding.keySearchProgress.setVisibility(View.VISIBLE);
  }

  @Override public void showEnableBluetooth() {
    // Shows the GPS-disabled dialog.
    DialogHelper.showGpsDisabledDialog(requireActivity());
  }

  @Override public void showValidationError() {
    if (validationDialog != null) {
      validationDialog.setDialogType(ValidationDialog.DialogType.ERROR);
    }
  }

  private void onErrorDismiss(CustomAlertDialog dialog, View view) {
    // Both dismiss handlers dismiss the dialog and then reset the view in the same way.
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
    DialogHelper.showPermissionNeededDialog(requireActivity());
  }

  @Override public void showValidationStarting() {
    // Starts the sync spinner and marks the last step icon in the accent colour.
    binding.syncProgress.setVisibility(View.VISIBLE);
    binding.stepIcon6.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
  }

  @Override public void showValidationSuccess() {
    if (validationDialog != null) {
      validationDialog.setDialogType(ValidationDialog.DialogType.SUCCESS);
    }
  }

  @Override public void showMissionNumberEmpty() {
    // Cleared again by the text watcher on the next edit, or by clearInputs.
    binding.missionNumberLayout.setErrorEnabled(true);
    binding.missionNumberLayout.setError(getString(R.string.misison_number_empty));
  }

  @Override public void setNavEnabled(boolean enabled) {
    // Disables both tabs together, so the phase cannot change while they are off.
    binding.startTab.setEnabled(enabled);
    binding.finalizeTab.setEnabled(enabled);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.iseo_menu, menu);
    // Routes the settings item to the presenter rather than opening the screen directly.
    menu.findItem(R.id.action_settings).setOnMenuItemClickListener(this::onMenuSettingsClick);
  }
}
