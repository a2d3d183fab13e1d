/*
 * View contract that MissionFragment attaches to its presenter. It covers the request, key-search,
 * sync and validation steps, dialogs for errors, success and missing settings or radios, and
 * enabling of the inputs, tabs and start button. In MissionFragment, the validation progress,
 * success and error methods act only on a dialog that showProgress, showBootValidation or
 * showFirmwareUpdateDialog created earlier.
 */
package app.mission;

import app.base.PresenterView;

 public interface MissionView extends PresenterView {
    void showKeyFound();

    void showRequestViews();

    void setButtonState(MissionState state);

    void showKeySearch();

    void requestPermissions();

    void setInputsEnabled(boolean enabled);

    void openSettings();

    void resetView();

     void scrollToTop();

     void showRequestSuccess();

    void showFirmwareUpdateDialog();

    void hideRequestViews();

    void updateValidationProgress(int progress);

    void setStartEnabled(boolean enabled);

    void showBootValidation();

    void openSystemSettings();

    void showSettingsMissing();

    void setNavEnabled(boolean enabled);

    void showStatusIcons();

    void showBluetoothUnsupported();

    void showLocationRequired();

    void showSuccessDialog(String response);

    void showErrorDialog(String errorMessage);

    void setSyncText(String text);

    void showRequesting();

    void showValidationSuccess();

    void scrollToBottom();

    void showProgress();

    void showValidationError();

    void showNetworkError();

    void showMissionNumberEmpty();

    void showEnableBluetooth();

    void showValidationStarting();
}
