/*
 * Runs one mission from the screen. startMissionWith starts a scan through the scanner. When the
 * scanner finds a key, StartListener sends a start or finalize request carrying that key. A true
 * result opens the device session, first fetching an Atlas URL if Session has none.
 * ControlListener then reports progress to the view and ends the mission through stopMission on a
 * validation result, on completion or on a key mismatch. The listeners share the started,
 * searching and busy flags, which decide which callbacks act, and most view updates are skipped
 * while the presenter is not running.
 */
package app.mission;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import app.base.ValueListener;
import app.base.ViewPresenter;
import app.helpers.NetworkChecker;
import app.helpers.PreferencesStore;
import app.presenter.ActionPresenter;
import app.presenter.ConfigFlagPresenter;
import app.presenter.LifecyclePresenter;
import app.presenter.PermissionPresenter;
import app.presenter.PrimaryTextPresenter;
import app.presenter.StatePresenter;
import app.request.AccountForm;
import app.request.ChannelPair;
import app.request.CredentialForm;
import app.request.DeviceForm;
import app.request.PayloadHolder;
import ble.scan.ScanAction;
import ble.scan.ScanListener;
import device.connect.ConnectionType;
import device.connect.DeviceInfo;
import device.connect.DeviceListener;
import device.connect.SessionAction;
import locale.LocaleHelper;
import session.Session;

/**
 * Mission activity UI controller.
 */
public class MissionPresenter extends ViewPresenter<MissionView> {

    /**
     * Log tag used only by the ack callback's debug lines.
     */
    static final private String TAG = "l";
    /**
     * Set through PresenterInjector after construction, not by the constructor. atlasUrlService is
     * used by requestAtlasUrl, startService and finalizeService by sendMissionRequest, and
     * ackService after a completed mission.
     */
    PrimaryTextPresenter atlasUrlService;
    PermissionPresenter startService;
    StatePresenter finalizeService;
    ConfigFlagPresenter ackService;

    private Context context;

    /**
     * True from the scanner's onStarted until stopMission. startMissionWith uses it to choose
     * between starting and stopping, and the callbacks that finish a mission act only while it is
     * set.
     */
    private boolean started = false;
    /**
     * Set by progress, boot validation and firmware update events, and cleared by validation
     * success or error and by onSearching. While it is set, onValidationResult and
     * onMissionCompleted are ignored.
     */
    private boolean busy;

    /**
     * Filled by loadCredentials. lsaAddress and account go into every request form, and
     * registrationCode goes into the device session's DeviceInfo.
     */
    private String lsaAddress;
    private String account;
    private String registrationCode;

    /**
     * Key reported by the device session, shown inside the validation messages.
     */
    private String receivedKey;
    /**
     * Key found by the scan. It is sent as the serial number in every form and saved as the
     * uncompleted mission after a true start result.
     */
    private String expectedKey;

    /**
     * missionNumber and secondaryCode are null when the entered text was empty, and only the START
     * request carries them.
     */
    private String missionNumber;
    private String secondaryCode;
    /**
     * Overwritten on each startMissionWith call. It selects the start or finalize service and the
     * success message.
     */
    private MissionPhase phase;
    /**
     * True between onSearching and onSearchStopped. It decides whether stopMission finalizes the
     * device session and whether sendStartCommand opens a new one.
     */
    private boolean searching = false;

    private ActionPresenter scanner;
    private LifecyclePresenter deviceSession;

    /**
     * The device listener is set once here, while a scanner listener is added on each start in
     * startSession. The four services are not set here and come from PresenterInjector.
     */
    MissionPresenter(ActionPresenter scanner, LifecyclePresenter deviceSession, Activity context) {
        super();
        this.context = context;
        this.scanner = scanner;
        this.deviceSession = deviceSession;
        this.deviceSession.setListener(new ControlListener());
    }

    private void startSession() {
        // A new StartListener is subscribed before the START action is set, so events from this
        // start have a listener.
        scanner.subscribe(new StartListener());
        scanner.setState(new PayloadHolder(ScanAction.START));
    }

    /**
     * Fetches the Atlas URL for the device session. On success KeyResultCallback stores it in
     * Session and calls sendStartCommand. Does nothing while the presenter is stopped.
     */
    private void requestAtlasUrl() {
        if (running.get()) {
            // Without a network no request is made and the error is shown. The Session URL stays
            // as it was, so the next beginMission tries the fetch again.
            if (NetworkChecker.isNetworkAvailable(context)) {
                DeviceForm request = new DeviceForm();
                request.setLsaAddress(lsaAddress);
                request.setAccount(account);
                // The callback is attached before setRequest so that the result of this request
                // goes to KeyResultCallback.
                atlasUrlService.setCallback(new KeyResultCallback());
                this.atlasUrlService.setRequest(request);
            } else
                getView().showNetworkError();
        }
    }

    /**
     * Builds one form from the scanned key, the stored credentials and the locale's language. It
     * sends the form to startService for START or to finalizeService for FINALIZE, and both answer
     * to SendResultCallback.
     */
    private void sendMissionRequest() {
        CredentialForm request = new CredentialForm();
        request.setSerialNumber(this.expectedKey);
        request.setLsaAddress(this.lsaAddress);
        request.setAccount(this.account);
        // Only the language code of the app locale is sent, not the country.
        String language = LocaleHelper.getLocale(context).getLanguage();
        request.setLanguage(language);
        switch (phase) {
            case START:
                // Either code may be null here when the user left it empty.
                request.setMerchantCode(missionNumber);
                request.setUserCode(secondaryCode);
                this.startService.setCallback(new SendResultCallback());
                this.startService.setRequest(request);
                break;
            case FINALIZE:
                this.finalizeService.setCallback(new SendResultCallback());
                this.finalizeService.setRequest(request);
                break;
        }
    }

    /**
     * Reports a finished mission with the same fields as the mission request. Both outcomes are
     * only logged, so a failed ack changes neither the view nor the saved state.
     */
    private void sendMissionSuccessAck() {
        CredentialForm request = new CredentialForm();
        request.setSerialNumber(this.expectedKey);
        request.setLsaAddress(this.lsaAddress);
        request.setAccount(this.account);
        String language = LocaleHelper.getLocale(context).getLanguage();
        request.setLanguage(language);

        this.ackService.setCallback(new ValueListener<Boolean>() {
            @Override
            public void onResult(String dataError, Integer errorCode) {
                Log.d(TAG, "sendMissionSuccessAck failure");
            }

            @Override
            public void onData(Boolean dataObject) {
                Log.d(TAG, "sendMissionSuccessAck success");
            }
        });
        this.ackService.setRequest(request);
    }

    /**
     * Reached after a true start or finalize result. beginMission then opens the device session,
     * fetching the URL first if needed.
     */
    private void onStartConfirmed() {
        if (running.get()) {
            getView().showStatusIcons();
            beginMission();
        }
    }

    /**
     * The start button stays disabled while the view resets and is enabled again at the end. The
     * scan is always finalized; the device session only while searching. While stopped nothing is
     * reset, including started.
     */
    private void stopMission() {
        if (running.get()) {
            getView().setStartEnabled(false);
            started = false;
            getView().resetView();
            getView().setButtonState(MissionState.STOPPED);
            // FINALIZE is always sent to the scanner, even if no scan is active.
            scanner.setState(new PayloadHolder(ScanAction.FINALIZE));
            if (searching)
                deviceSession.setState(new ChannelPair(SessionAction.FINALIZE));
            getView().setStartEnabled(true);
            getView().setNavEnabled(true);
        }
    }

    /**
     * Skipped while a search runs, so repeated calls do not open a second session. Needs the Atlas
     * URL already stored in Session.
     */
    private void sendStartCommand() {
        if (running.get())
            if (!searching) {
                // registrationCode comes from loadCredentials.
                DeviceInfo deviceInfo = new DeviceInfo(Session.getInstance().getAtlasUrl(), registrationCode, false);
                deviceSession.setState(new ChannelPair(deviceInfo, SessionAction.START));
            }
    }

    public void openSettings() {
        getView().openSettings();
    }

    /**
     * Uses the cached Atlas URL when Session has one. Otherwise it fetches one first, and the start
     * command follows from KeyResultCallback.
     */
    public void beginMission() {
        if (running.get())
            if (Session.getInstance().getAtlasUrl() != null)
                sendStartCommand();
            else
                this.requestAtlasUrl();
    }

    /**
     * Public entry for the view into stopMission.
     */
    public void cancelMission() {
        stopMission();
    }

    /**
     * Must run before startMissionWith, which treats a null lsaAddress as missing settings.
     */
    public void loadCredentials() {
        // Overwrites all three fields on every call, so credentials changed in settings are used
        // after the next load.
        AccountForm credentials = PreferencesStore.loadIseoCredentials(context);
        this.lsaAddress = credentials.getLsaAddress();
        this.account = credentials.getAccount();
        this.registrationCode = credentials.getRegistrationCode();
    }

    /**
     * Doubles as the stop toggle: while started, the call stops the mission. number and secondary
     * must be non-null. phase and both values are overwritten even on the stop path.
     */
    public void startMissionWith(MissionPhase phase, String number, String secondary) {
        if (running.get()) {
            if (lsaAddress == null)
                getView().showSettingsMissing();
            else {
                this.phase = phase;
                // Empty input becomes null. For example, number "" gives missionNumber null, while
                // "42" is kept.
                this.missionNumber = number.isEmpty() ? null : number;
                this.secondaryCode = secondary.isEmpty() ? null : secondary;
                if (!started) {
                    // START requires a mission number; FINALIZE may start with it empty.
                    if (phase.equals(MissionPhase.FINALIZE) || !number.isEmpty())
                        startSession();
                    else
                        getView().showMissionNumberEmpty();
                } else {
                    // A second press while started acts as stop. The view then scrolls back to the
                    // top after the reset.
                    stopMission();
                    getView().scrollToTop();
                }
            }
        }
    }

    /**
     * Receives device session events. busy and searching are updated even while the presenter is
     * stopped, so their values are current when it runs again.
     */
    private class ControlListener extends DeviceListener {

        @Override
        public void onEnabledChanged(boolean state) {
        }

        @Override
        public void onPermissionsRequired() {
            if (running.get()) {
                // Hides any request view already shown before showing this one.
                getView().hideRequestViews();
                getView().requestPermissions();
            }
        }

        @Override
        public void onBluetoothUnsupported() {
            if (running.get()) {
                getView().hideRequestViews();
                getView().showBluetoothUnsupported();
            }
        }

        @Override
        public void onLocationRequired() {
            if (running.get()) {
                getView().hideRequestViews();
                getView().showLocationRequired();
            }
        }

        @Override
        public void onValidationError() {
            busy = false;
            if (running.get())
                getView().showValidationError();
        }

        @Override
        public void onValidationProgress(int progress) {
            if (running.get())
                getView().updateValidationProgress(progress);
        }

        @Override
        public void onFirmwareUpdateRequired() {
            busy = true;
            if (running.get())
                getView().showFirmwareUpdateDialog();
        }

        @Override
        public void onProgress() {
            busy = true;
            if (running.get())
                getView().showProgress();
        }

        @Override
        public void onValidationSuccess() {
            busy = false;
            if (running.get())
                getView().showValidationSuccess();
        }

        @Override
        public void onBootValidation() {
            busy = true;
            if (running.get())
                getView().showBootValidation();
        }

        @Override
        public void onEnableBluetoothRequired() {
            if (running.get()) {
                getView().hideRequestViews();
                getView().showEnableBluetooth();
            }
        }

        @Override
        public void onKeyReceived(String key) {
            // The key is stored before the comparison so that it appears in later messages. A
            // mismatch shows the error only while running, but stopMission is always called, and
            // stopMission itself does nothing while stopped.
            receivedKey = key;
            if (!receivedKey.equals(expectedKey)) {
                if (running.get())
                    getView().showErrorDialog(context.getString(R.string.different_key_mission_error));
                stopMission();
            }
        }

        @Override
        public void onSystemSettingsRequired() {
            if (running.get()) {
                getView().hideRequestViews();
                getView().openSystemSettings();
            }
        }

        @Override
        public void onNoConnection() {
            if (running.get()) {
                getView().hideRequestViews();
                getView().showErrorDialog(context.getString(R.string.no_atlas_connection_state));
            }
        }

        /**
         * searching is only set while the presenter runs.
         */
        @Override
        public void onSearching(int encoderId) {
            if (running.get()) {
                searching = true;
                busy = false;
                getView().setSyncText(context.getString(R.string.searching_state));
            }
        }

        @Override
        public void onSearchStopped() {
            // Cleared regardless of running, so a later stopMission does not finalize a session
            // that has already stopped.
            searching = false;
        }

        @Override
        public void onValidationResult(ConnectionType result) {
            // Ignored unless started and not busy. For example, a result arriving after onProgress
            // set busy is dropped, not deferred.
            if (running.get() && started && !busy) {
                switch (result) {
                    // LOGICAL counts as success only in FINALIZE. In START it is shown as an error
                    // naming the received key.
                    case LOGICAL:
                        if (phase == MissionPhase.FINALIZE) {
                            getView().showSuccessDialog(context.getString(R.string.mission_successfully_returned));
                            sendMissionSuccessAck();
                            // Clears the uncompleted mission that SendResultCallback saved with
                            // the scanned key.
                            PreferencesStore.saveMissionUncompleted(context, null);
                        } else {
                            String message = String.format(context.getString(R.string.logical_validation_error_state), receivedKey);
                            getView().showErrorDialog(message);
                        }
                        break;
                    case PHYSICAL: {
                        String message = String.format(context.getString(R.string.physical_validation_error_state), receivedKey);
                        getView().showErrorDialog(message);
                        break;
                    }
                    case HTTP_PHYSICAL: {
                        String message = String.format(context.getString(R.string.http_validation_error_state), receivedKey);
                        getView().showErrorDialog(message);
                        break;
                    }
                    case BLUETOOTH: {
                        String message = String.format(context.getString(R.string.bluetooth_validation_error_state), receivedKey);
                        getView().showErrorDialog(message);
                        break;
                    }
                }
                // Every handled result ends the mission, including a ConnectionType not listed in
                // the switch.
                stopMission();
            }
        }

        @Override
        public void onValidating() {
            if (running.get() && started)
                getView().setSyncText(String.format(context.getString(R.string.validation_programming_state), receivedKey));
        }

        @Override
        public void onValidationStarted() {
            if (running.get() && started) {
                getView().setSyncText(context.getString(R.string.validation_start_state));
                getView().showValidationStarting();
            }
        }

        @Override
        public void onMissionCompleted() {
            // Same gate as onValidationResult. It reports success for either phase, with the
            // message chosen by the phase, then acks, clears the saved mission and stops.
            if (running.get() && started && !busy) {
                if (phase.equals(MissionPhase.FINALIZE))
                    getView().showSuccessDialog(context.getString(R.string.mission_successfully_returned));
                else
                    getView().showSuccessDialog(context.getString(R.string.mission_successfully_started));
                sendMissionSuccessAck();
                PreferencesStore.saveMissionUncompleted(context, null);
                stopMission();
            }
        }
    }

    /**
     * Scanner events for one start. Unlike ControlListener, its request callbacks do not hide
     * earlier request views.
     */
    private class StartListener extends ScanListener {

        @Override
        public void onPermissionRequired() {
            if (running.get())
                getView().requestPermissions();
        }

        @Override
        public void onBluetoothUnsupported() {
            if (running.get())
                getView().showBluetoothUnsupported();
        }

        @Override
        public void onLocationRequired() {
            if (running.get())
                getView().showLocationRequired();
        }

        @Override
        public void onEnableBluetoothRequired() {
            if (running.get())
                getView().showEnableBluetooth();
        }

        @Override
        public void onKeyFound(String key) {
            if (running.get()) {
                getView().showKeyFound();
                getView().showRequesting();
            }
            // Stored, and the request sent, even while the presenter is stopped.
            expectedKey = key;
            sendMissionRequest();
        }

        @Override
        public void onSystemSettingsRequired() {
            if (running.get())
                getView().openSystemSettings();
        }

        @Override
        public void onStarted() {
            // Set before the running check, so started holds even while stopped.
            started = true;
            if (running.get()) {
                // Locks navigation and inputs while the mission runs, and stopMission enables
                // navigation again.
                getView().scrollToBottom();
                getView().setNavEnabled(false);
                getView().setButtonState(MissionState.STARTED);
                getView().setInputsEnabled(false);
                getView().showKeySearch();
            }
        }
    }

    /**
     * Any failure or null URL clears the Session Atlas URL, so the next beginMission fetches a new
     * one.
     */
    private class KeyResultCallback extends ValueListener<String> {
        @Override
        public void onResult(String dataError, Integer errorCode) {
            // Any failure clears the cached URL. The server's message is shown when present,
            // otherwise a generic one.
            Session.getInstance().setAtlasUrl(null);
            if (running.get())
                if (dataError != null)
                    getView().showErrorDialog(dataError);
                else
                    getView().showErrorDialog(context.getString(R.string.lsa_standard_request_error));
        }

        @Override
        public void onData(String dataObject) {
            // A URL is cached and sendStartCommand follows at once. A null value is handled like a
            // failure.
            if (running.get())
                if (dataObject != null) {
                    Session.getInstance().setAtlasUrl(dataObject);
                    sendStartCommand();
                } else {
                    Session.getInstance().setAtlasUrl(null);
                    getView().showErrorDialog(context.getString(R.string.lsa_standard_request_error));
                }
        }
    }

    /**
     * Answers both the START and FINALIZE requests.
     */
    private class SendResultCallback extends ValueListener<Boolean> {
        @Override
        public void onResult(String dataError, Integer errorCode) {
            if (running.get()) {
                // The mission is stopped before the server message, or a generic one, is shown.
                stopMission();
                if (dataError != null)
                    getView().showErrorDialog(dataError);
                else
                    getView().showErrorDialog(context.getString(R.string.standard_request_error));
            }
        }

        @Override
        public void onData(Boolean dataObject) {
            // A null result is ignored, and nothing further happens for this request.
            if (dataObject != null)
                if (running.get())
                    if (dataObject) {
                        getView().showRequestSuccess();
                        // onStartConfirmed runs before expectedKey is saved. The saved key marks
                        // the mission as uncompleted until a success path saves null.
                        onStartConfirmed();
                        PreferencesStore.saveMissionUncompleted(context, expectedKey);
                    } else {
                        // A false answer ends the mission with a generic error.
                        stopMission();
                        getView().showErrorDialog(context.getString(R.string.lsa_standard_request_error));
                    }
        }
    }

}
