/*
 * Drives a key validation screen. It loads stored credentials, fetches an Atlas URL when the
 * session holds none, starts and stops a device session through the lifecycle presenter, and sends
 * a cylinder operation (program, reset or read events) once a search reports an encoder. The host
 * calls refreshKeyInfo, which reaches checkKey and then either requestAtlasUrl, whose
 * KeyRequestCallback stores the URL, or toggleValidation, which sends START or STOP. Session
 * events return through ValidationListener, which sets encoderFound, paused and validating and
 * updates the view; a logged-in onSearching sends the pending operation, whose outcome arrives in
 * CylinderCallback. Most view updates are guarded by the inherited running flag, and requests and
 * results are also reported through CrashLogger with the current identifiers.
 */
package elvitra;

import android.app.Activity;
import android.util.Log;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import app.base.ValueListener;
import app.base.ViewPresenter;

import app.helpers.NetworkChecker;
import app.helpers.CrashLogger;
import app.helpers.PreferencesStore;

import app.presenter.ActivationPresenter;
import app.presenter.FlagPresenter;
import app.presenter.LifecyclePresenter;
import app.presenter.PrimaryTextPresenter;
import app.presenter.ToggleCheckPresenter;

import app.request.AccountForm;
import app.request.ChannelPair;
import app.request.DeviceForm;

import account.Account;

import device.connect.ConnectionType;
import device.connect.DeviceInfo;
import device.connect.DeviceListener;
import device.connect.SessionAction;

import session.Session;

import java.util.HashMap;
import java.util.Map;

public class LsaPresenter extends ViewPresenter<ValidationView>
{
    /**
     * Log tag for the debug lines ValidationListener writes when an operation ends.
     */
    private static final String tag = "g";
    private String account;
    private Activity activity;
    private LifecyclePresenter deviceSession;
    /**
     * Stays null until the first onSearching while running; logEvent omits encoder-id while it is
     * null, and requests carry it as is.
     */
    private Integer encoderId;
    /**
     * Set by onSearching and cleared by onSearchStopped. While it is true, toggleValidation stops
     * the search, onResume restarts it and onDestroy sends FINALIZE; while it is false,
     * toggleValidation starts a search.
     */
    private boolean encoderFound;
    /**
     * Assigned through FieldInjector. The first three receive cylinder requests in
     * dispatchPendingCylinder, and the fourth serves requestAtlasUrl.
     */
    FlagPresenter programCylinder;
    ToggleCheckPresenter readEvents;
    ActivationPresenter resetCylinder;
    PrimaryTextPresenter atlasUrlRequest;
    /**
     * True until refreshKeyInfo first runs with no stored address; that one call refreshes the
     * view instead of checking the key.
     */
    private boolean firstCheck;
    private String gateId;
    /**
     * Last key from onKeyReceived; it fills the state and result texts and the key entry in log
     * reports.
     */
    private String key;
    private String registrationCode;
    /**
     * Set when a firmware update starts, is required or sends the key to boot, and cleared when
     * the update succeeds or fails or a search starts. While it is set, validation results without
     * an account are ignored.
     */
    private boolean paused;
    /**
     * Set when the session reports itself disabled during an account operation. CylinderCallback
     * reads it to report a failed result as a timeout, and every closed operation clears it.
     */
    private boolean validating;
    /**
     * Loaded by refreshKeyInfo; null means no address is stored, which checkKey reports as a
     * missing address.
     */
    private String lsaAddress;
    
    /**
     * Registers the listener for session events here, so device callbacks reach this presenter
     * from construction on. The activity supplies strings, network checks and stored credentials.
     */
    LsaPresenter(final LifecyclePresenter deviceSession, final Activity activity) {
        this.deviceSession = deviceSession;
        this.encoderFound = false;
        this.paused = false;
        this.validating = false;
        this.firstCheck = true;
        deviceSession.setListener(new ValidationListener());
        this.activity = activity;
    }
    
    /**
     * Resets the view only, without sending STOP to the session; the check keeps it from drawing
     * after the view has stopped.
     */
    private void resetViewToStopped() {
        if (this.running.get()) {
            this.getView().clearStateText();
            this.getView().hideProgress();
            this.getView().setValidationState(ValidationState.STOPPED);
        }
    }
    
    /**
     * Runs on each onSearching while logged in. It builds a request from the current address,
     * account and encoder id, then picks the target presenter by the session's account. The gate
     * id is taken only when a gate is chosen, and it is kept for later log entries.
     */
    private void dispatchPendingCylinder() {
        final DeviceForm request = new DeviceForm();
        if (Session.getInstance().getGate() != null) {
            final String gateId = Session.getInstance().getGate().getId();
            this.gateId = gateId;
            request.setGateId(gateId);
        }
        request.setLsaAddress(this.lsaAddress);
        request.setAccount(this.account);
        request.setEncoderId(this.encoderId);
        // Clearing logged-in consumes the pending operation, so a later onSearching does not send
        // it twice; in this class only startValidation sets it again. It is cleared even when the
        // account matches none of the cases and nothing is sent.
        Session.getInstance().setLoggedIn(false);
        switch (Session.getInstance().getAccount()) {
            case PROGRAM_CYLINDER: {
                this.logEvent("ProgramCylinder request", null);
                this.programCylinder.setCallback(new CylinderCallback(Account.PROGRAM_CYLINDER));
                this.programCylinder.setRequest(request);
                break;
            }
            case RESET_CYLINDER: {
                this.logEvent("ResetCylinder request", null);
                this.resetCylinder.setCallback(new CylinderCallback(Account.RESET_CYLINDER));
                this.resetCylinder.setRequest(request);
                break;
            }
            case READ_EVENTS: {
                this.logEvent("ReadEvents request", null);
                this.readEvents.setCallback(new CylinderCallback(Account.READ_EVENTS));
                this.readEvents.setRequest(request);
                break;
            }
        }
    }
    
    /**
     * Fetches the Atlas URL that validation needs. Without a network it shows the no-connection
     * message and sends nothing. Otherwise the request carries only the address and account, and
     * KeyRequestCallback hides the loading indicator shown here.
     */
    private void requestAtlasUrl() {
        if (!this.running.get()) {
            return;
        }
        if (!NetworkChecker.isNetworkAvailable(this.activity)) {
            this.getView().showNoConnection();
        }
        else {
            final DeviceForm request = new DeviceForm();
            request.setLsaAddress(this.lsaAddress);
            request.setAccount(this.account);
            this.getView().showLoading();
            this.atlasUrlRequest.setCallback(new KeyRequestCallback());
            this.atlasUrlRequest.setRequest(request);
        }
    }
    
    /**
     * Builds a new key map from the current fields on each call. lsa-address is always present,
     * even as null, and the other keys appear only when set. For example, after onKeyReceived and
     * a dispatch with a gate chosen, a ProgramCylinder request report carries lsa-address, key and
     * gate-id, plus registration-code, account and encoder-id when those are set.
     */
    private void logEvent(final String event, final String message) {
        final Map<String, String> keys = new HashMap<String, String>();
        keys.put("lsa-address", this.lsaAddress);
        if (this.registrationCode != null) {
            keys.put("registration-code", this.registrationCode);
        }
        if (this.key != null) {
            keys.put("key", this.key);
        }
        if (this.gateId != null) {
            keys.put("gate-id", this.gateId);
        }
        if (this.account != null) {
            keys.put("account", this.account);
        }
        if (this.encoderId != null) {
            keys.put("encoder-id", this.encoderId.toString());
        }
        if (message != null) {
            keys.put("message", message);
        }
        CrashLogger.reportWithKeys(event, keys);
    }
    
    /**
     * Maps the operation and outcome to an event name; for example, RESET_CYLINDER with false
     * gives "ResetCylinder error". The message becomes the message key. Operations without a case
     * log nothing.
     */
    private void logCylinderResult(final Account cylinderOperation, final boolean success, final String message) {
        String event = null;
        switch (cylinderOperation) {
            default: {
                return;
            }
            case PROGRAM_CYLINDER: {
                if (success) {
                    event = "ProgramCylinder success";
                    break;
                }
                event = "ProgramCylinder error";
                break;
            }
            case RESET_CYLINDER: {
                if (success) {
                    event = "ResetCylinder success";
                    break;
                }
                event = "ResetCylinder error";
                break;
            }
            case READ_EVENTS: {
                if (success) {
                    event = "ReadEvents success";
                    break;
                }
                event = "ReadEvents error";
                break;
            }
        }
        this.logEvent(event, message);
    }
    
    /**
     * Shows SEARCHING before the session is asked to start. Marking the session logged in when an
     * account exists arms dispatchPendingCylinder for the next onSearching; without an account,
     * only key validation happens.
     */
    private void startValidation() {
        this.logEvent("KeyValidation request", null);
        this.getView().setValidationState(ValidationState.SEARCHING);
        this.getView().setStateText(this.activity.getString(R.string.init_state));
        this.getView().showProgress();
        if (Session.getInstance().hasAccount()) {
            Session.getInstance().setLoggedIn(true);
        }
        // The device info carries the Atlas URL, the registration code and whether an account is
        // set.
        this.deviceSession.setState(new ChannelPair(new DeviceInfo(Session.getInstance().getAtlasUrl(), this.registrationCode, Session.getInstance().hasAccount()), SessionAction.START));
    }
    
    /**
     * Progress stays visible here. onSearchStopped hides it and clears encoderFound, so the next
     * toggle starts a search.
     */
    private void stopKeyValidation() {
        this.getView().setValidationState(ValidationState.STOPPED);
        this.getView().setStateText(this.activity.getString(R.string.stopping_state));
        this.getView().showProgress();
        this.deviceSession.setState(new ChannelPair(SessionAction.STOP));
    }
    
    /**
     * Acts as a start/stop switch on encoderFound, so calling checkKey during a search stops it
     * rather than starting another.
     */
    private void toggleValidation() {
        if (!this.running.get()) {
            return;
        }
        if (!this.encoderFound) {
            this.startValidation();
        }
        else {
            this.stopKeyValidation();
        }
    }
    
    /**
     * Calls startValidation directly rather than toggling, so a search that had found an encoder
     * is started again instead of stopped. The view is refreshed either way.
     */
    public void onResume() {
        if (this.running.get()) {
            if (this.encoderFound) {
                this.startValidation();
            }
            this.getView().refresh();
        }
    }
    
    /**
     * Runs whether or not the view is running; FINALIZE goes out only when a search had found an
     * encoder.
     */
    public void onDestroy() {
        if (this.encoderFound) {
            this.deviceSession.setState(new ChannelPair(SessionAction.FINALIZE));
        }
    }
    
    /**
     * Reloads the stored credentials on every call: the address, the registration code and the
     * account. Absent values display as "-".
     */
    public void refreshKeyInfo() {
        if (!this.running.get()) {
            return;
        }
        final AccountForm credentials = PreferencesStore.loadIseoCredentials(this.activity);
        this.lsaAddress = credentials.getLsaAddress();
        this.registrationCode = credentials.getRegistrationCode();
        this.account = credentials.getAccount();
        this.getView().showKeyInfo(this.lsaAddress == null ? "-" : this.lsaAddress, this.account == null ? "-" : this.account);
        // Only the first call with no address refreshes the view. Later calls with no account
        // reach checkKey, which shows the missing-address prompt when the address is still absent.
        // With an account set, no check runs from here.
        if (this.firstCheck && this.lsaAddress == null) {
            this.firstCheck = false;
            this.getView().refresh();
        }
        else if (!Session.getInstance().hasAccount()) {
            this.getView().showProgress();
            this.checkKey();
        }
    }
    
    /**
     * A missing address is reported only while running. When not running, both later paths return
     * early. With an Atlas URL this toggles validation; otherwise it requests the URL first.
     */
    public void checkKey() {
        if (this.running.get() && this.lsaAddress == null) {
            this.getView().showLsaMissing();
        }
        else if (Session.getInstance().getAtlasUrl() != null) {
            this.toggleValidation();
        }
        else {
            this.requestAtlasUrl();
        }
    }
    
    /**
     * Handles the result of one cylinder request. The operation it carries picks the log event
     * names, and a new instance is made for each dispatch.
     */
    private class CylinderCallback extends ValueListener<Boolean>
    {
        private Account cylinder;
        
        public CylinderCallback(final Account cylinder) {
            this.cylinder = cylinder;
        }
        
        @Override
        public void onData(final Boolean success) {
            // Read before anything resets it: true means onEnabledChanged saw the session disabled
            // during this operation. For example, onEnabledChanged(false) followed by
            // onData(false) shows the timeout error instead of the generic one.
            final boolean timedOut = LsaPresenter.this.validating;
            // Unlike onResult, this stops the session and closes the dialog before the running
            // check, so an operation that finishes off-screen still stops the session.
            LsaPresenter.this.stopKeyValidation();
            LsaPresenter.this.getView().closeOperation();
            LsaPresenter.this.validating = false;
            // A null result ends here after the cleanup, with nothing logged or shown.
            if (success == null || !LsaPresenter.this.running.get()) {
                return;
            }
            if (success) {
                LsaPresenter.this.logCylinderResult(this.cylinder, true, null);
                // Only a successful operation clears the session; a failure leaves it as is.
                Session.getInstance().clear();
                LsaPresenter.this.getView().showOperationSuccess(LsaPresenter.this.activity.getString(R.string.standard_lsa_operation_success));
            }
            else {
                LsaPresenter.this.logCylinderResult(this.cylinder, false, null);
                if (timedOut) {
                    LsaPresenter.this.getView().showError(LsaPresenter.this.activity.getString(R.string.standard_lsa_operation_timeout_error));
                    return;
                }
                LsaPresenter.this.getView().showError(LsaPresenter.this.activity.getString(R.string.standard_lsa_operation_error));
            }
        }
        
        @Override
        public void onResult(final String msg, final Integer code) {
            if (!LsaPresenter.this.running.get()) {
                return;
            }
            LsaPresenter.this.stopKeyValidation();
            LsaPresenter.this.getView().closeOperation();
            LsaPresenter.this.validating = false;
            if (msg != null) {
                LsaPresenter.this.logCylinderResult(this.cylinder, false, msg);
                LsaPresenter.this.getView().showError(msg);
            }
            else {
                LsaPresenter.this.logCylinderResult(this.cylinder, false, null);
                LsaPresenter.this.getView().showError(LsaPresenter.this.activity.getString(R.string.standard_lsa_operation_error));
            }
        }
    }
    
    /**
     * Fetches the Atlas URL. On success it stores the URL and continues into validation.
     */
    private class KeyRequestCallback extends ValueListener<String>
    {
        @Override
        public void onData(final String atlasUrl) {
            if (!LsaPresenter.this.running.get()) {
                return;
            }
            LsaPresenter.this.getView().hideLoading();
            if (atlasUrl != null) {
                Session.getInstance().setAtlasUrl(atlasUrl);
                // With the URL now stored, this continues the checkKey path that was waiting for
                // it.
                LsaPresenter.this.toggleValidation();
            }
            else {
                // Clearing the Atlas URL makes the next checkKey request a new one.
                Session.getInstance().setAtlasUrl(null);
                LsaPresenter.this.getView().showError(LsaPresenter.this.activity.getString(R.string.lsa_standard_request_error));
            }
        }
        
        @Override
        public void onResult(final String msg, final Integer code) {
            if (!LsaPresenter.this.running.get()) {
                return;
            }
            // Clearing the Atlas URL makes the next checkKey request a new one.
            Session.getInstance().setAtlasUrl(null);
            LsaPresenter.this.getView().hideLoading();
            if (msg != null) {
                LsaPresenter.this.getView().showError(msg);
            }
            else {
                LsaPresenter.this.getView().showError(LsaPresenter.this.activity.getString(R.string.lsa_standard_request_error));
            }
        }
    }
    
    /**
     * Receives every session event for this presenter. Most handlers update fields whether or not
     * the view is running, and draw only while it is.
     */
    private class ValidationListener extends DeviceListener
    {
        @Override
        public void onEnabledChanged(final boolean enabled) {
            if (!Session.getInstance().hasAccount()) {
                return;
            }
            if (!enabled && LsaPresenter.this.running.get()) {
                LsaPresenter.this.getView().showOperationTimeout();
                LsaPresenter.this.validating = true;
            }
        }
        
        @Override
        public void onProgress() {
            // With an account, a firmware update start does not pause result handling.
            if (Session.getInstance().hasAccount()) {
                return;
            }
            LsaPresenter.this.paused = true;
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.getView().showFirmwareUpdateStarted();
            }
        }
        
        @Override
        public void onValidationProgress(final int progress) {
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.getView().showFirmwareProgress(progress);
            }
        }
        
        @Override
        public void onLocationRequired() {
            LsaPresenter.this.resetViewToStopped();
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.getView().showPermissionNeeded();
            }
        }
        
        @Override
        public void onEnableBluetoothRequired() {
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.resetViewToStopped();
                LsaPresenter.this.getView().showGpsDisabled();
            }
        }
        
        @Override
        public void onKeyReceived(final String key) {
            LsaPresenter.this.key = key;
        }
        
        @Override
        public void onNoConnection() {
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.resetViewToStopped();
                LsaPresenter.this.getView().showError(LsaPresenter.this.activity.getString(R.string.no_atlas_connection_state));
            }
        }
        
        @Override
        public void onValidationError() {
            LsaPresenter.this.paused = false;
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.getView().showFirmwareUpdateError();
            }
        }
        
        @Override
        public void onFirmwareUpdateRequired() {
            LsaPresenter.this.paused = true;
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.getView().showFirmwareUpdateRequired();
            }
        }
        
        @Override
        public void onValidating() {
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.getView().setStateText(String.format(LsaPresenter.this.activity.getString(R.string.validation_programming_state), LsaPresenter.this.key));
            }
        }
        
        @Override
        public void onBluetoothUnsupported() {
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.resetViewToStopped();
                LsaPresenter.this.getView().showBluetoothNotSupported();
            }
        }
        
        @Override
        public void onPermissionsRequired() {
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.resetViewToStopped();
                LsaPresenter.this.getView().showBluetoothDisabled();
            }
        }
        
        @Override
        public void onSearchStopped() {
            LsaPresenter.this.encoderFound = false;
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.getView().clearStateText();
                LsaPresenter.this.getView().hideProgress();
            }
        }
        
        @Override
        public void onSearching(final int encoderId) {
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.encoderFound = true;
                LsaPresenter.this.paused = false;
                LsaPresenter.this.encoderId = encoderId;
                if (Session.getInstance().isLoggedIn()) {
                    LsaPresenter.this.dispatchPendingCylinder();
                }
                LsaPresenter.this.getView().setStateText(LsaPresenter.this.activity.getString(R.string.searching_state));
                LsaPresenter.this.getView().hideProgress();
            }
        }
        
        @Override
        public void onValidationSuccess() {
            LsaPresenter.this.paused = false;
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.getView().showFirmwareUpdateSuccess();
            }
        }
        
        @Override
        public void onSystemSettingsRequired() {
            LsaPresenter.this.resetViewToStopped();
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.getView().showLocationPermissionNeeded();
            }
        }
        
        @Override
        public void onValidationResult(final ConnectionType connectionType) {
            LsaPresenter.this.logEvent("KeyValidation error", connectionType.toString());
            if (Session.getInstance().hasAccount()) {
                Log.d(LsaPresenter.tag, "Parando...");
                LsaPresenter.this.getView().closeOperation();
                LsaPresenter.this.validating = false;
                return;
            }
            if (LsaPresenter.this.running.get()) {
                if (Session.getInstance().hasAccount()) {
                    return;
                }
                if (LsaPresenter.this.paused) {
                    return;
                }
                String message = null;
                // A connection type with no text here leaves message null, and showError receives
                // null.
                switch (connectionType) {
                    case LOGICAL: {
                        message = String.format(LsaPresenter.this.activity.getString(R.string.logical_validation_error_state), LsaPresenter.this.key);
                        break;
                    }
                    case PHYSICAL: {
                        message = String.format(LsaPresenter.this.activity.getString(R.string.physical_validation_error_state), LsaPresenter.this.key);
                        break;
                    }
                    case BLUETOOTH: {
                        message = String.format(LsaPresenter.this.activity.getString(R.string.bluetooth_validation_error_state), LsaPresenter.this.key);
                        break;
                    }
                    case HTTP_PHYSICAL: {
                        message = String.format(LsaPresenter.this.activity.getString(R.string.http_validation_error_state), LsaPresenter.this.key);
                        break;
                    }
                }
                LsaPresenter.this.getView().showError(message);
            }
        }
        
        @Override
        public void onValidationStarted() {
            if (LsaPresenter.this.running.get()) {
                if (Session.getInstance().hasAccount()) {
                    LsaPresenter.this.getView().closeOperation();
                    LsaPresenter.this.validating = false;
                }
                LsaPresenter.this.getView().setStateText(LsaPresenter.this.activity.getString(R.string.validation_start_state));
                LsaPresenter.this.getView().showProgress();
            }
        }
        
        @Override
        public void onMissionCompleted() {
            if (!LsaPresenter.this.running.get()) {
                return;
            }
            if (Session.getInstance().hasAccount()) {
                Log.d(LsaPresenter.tag, "Parando...");
                LsaPresenter.this.getView().closeOperation();
                LsaPresenter.this.validating = false;
                return;
            }
            if (LsaPresenter.this.paused) {
                return;
            }
            Log.d(LsaPresenter.tag, "No parando... " + Session.getInstance().hasAccount());
            LsaPresenter.this.logEvent("KeyValidation success", null);
            // With no key, " %s" is stripped from the template, so the success text drops the key
            // slot instead of formatting null into it.
            if (LsaPresenter.this.key == null) {
                LsaPresenter.this.getView().showSuccess(LsaPresenter.this.activity.getString(R.string.validation_success_state).replace(" %s", ""));
            }
            else {
                LsaPresenter.this.getView().showSuccess(String.format(LsaPresenter.this.activity.getString(R.string.validation_success_state), LsaPresenter.this.key));
            }
            LsaPresenter.this.getView().hideProgress();
        }
        
        @Override
        public void onBootValidation() {
            LsaPresenter.this.paused = true;
            if (LsaPresenter.this.running.get()) {
                LsaPresenter.this.getView().showGoToBoot();
            }
        }
    }
}
