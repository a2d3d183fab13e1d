/*
 * Screen callbacks LsaPresenter drives: progress and loading indicators, state text, error and
 * success messages, key info, and prompts for permissions, Bluetooth, GPS, firmware updates and
 * boot.
 */
package elvitra;

import app.base.PresenterView;

public interface ValidationView extends PresenterView
{
    void clearStateText();
    
    void hideProgress();
    
    void showFirmwareUpdateStarted();
    
    /**
     * LsaPresenter passes "-" for a missing address or account rather than null.
     */
    void showKeyInfo(final String lsaAddress, final String account);
    
    void setValidationState(final ValidationState state);
    
    void showOperationTimeout();
    
    /**
     * May receive null when a validation result's connection type has no matching text.
     */
    void showError(final String message);
    
    void closeOperation();
    
    void showNoConnection();
    
    void showLoading();
    
    void hideLoading();
    
    void showLsaMissing();
    
    void refresh();
    
    void showProgress();
    
    void showPermissionNeeded();
    
    void showBluetoothNotSupported();
    
    void showGoToBoot();
    
    /**
     * Receives the session's progress value unchanged.
     */
    void showFirmwareProgress(final int progress);
    
    void showFirmwareUpdateRequired();
    
    void showGpsDisabled();
    
    void showSuccess(final String message);
    
    void showBluetoothDisabled();
    
    void showOperationSuccess(final String message);
    
    void showFirmwareUpdateSuccess();
    
    void showLocationPermissionNeeded();
    
    void setStateText(final String text);
    
    void showFirmwareUpdateError();
}
