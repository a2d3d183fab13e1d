/*
 * Runs a firmware validation workflow. A background thread polls a validation server through
 * ProtocolClient, and once a poll succeeds it starts a filtered BLE scan for keys or bootloader
 * devices. A matching key gets a DeviceConnection whose frames are relayed to the server, and the
 * server's replies are sent back to the device. A bootloader device instead gets a raw connection
 * handed to FirmwareUpdater, together with the firmware file kept from an earlier GO_TO_BOOT
 * response. One ValidationState field records progress, and setState both notifies the listener
 * and decides whether the poll loop runs. initialize must run first, and the client and listener
 * must be set before start or startProcess.
 */
package app.firmware;

import android.app.Activity;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;
import android.util.Log;

import app.device.DeviceConnection;
import app.device.ProtocolClient;
import app.btdevice.BaseDevice;
import app.device2.DeviceInfo;
import app.device2.FirmwareFile;
import app.device2.RequestParser;
import app.listener.StateListener;
import api.wrapper.ApiResponseWrapper;
import protocol.ValidationServerException;
import event.StateEvent;
import packet.DataPacket;
import packet.Frame;
import bluetooth.BluetoothManager;
import bluetooth.ScanResult;
import bluetooth.ServiceData;
import response.EncoderConfigResponse;
import response.KeyInfoResponse;
import response.XmlResponse;
import sync.ByteUtils;
import sync.SignalLatch;

import java.util.ArrayList;

/**
 * Coordinates device discovery, polling, firmware validation and programming startup.
 */
public class ValidationController {

    /**
     * Activity stored by initialize; static, so it is shared by every use of the class.
     */
    public static Activity activity;
    private static final ValidationController instance = new ValidationController();
    /**
     * Filled by initialize and passed to every scan that startSearch begins; it is cleared before
     * refilling so repeated initialize calls keep exactly three filters.
     */
    private static ArrayList<ScanFilter> scanFilters = new ArrayList<>();
    /** Service data (AD type 0x16) of a key: UUID 0x180A, little-endian, then the key's mode. */
    private static final ParcelUuid KEY_SERVICE_UUID = ParcelUuid.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    /**
     * onDeviceFound compares the full hex of each payload with getHex, while the scan filters
     * built from them drop the first four hex digits, which setServiceData takes from the UUID
     * argument.
     */
    private static final String PLAIN_KEY_DATA = "0a18f003f045";
    private static final String SECURE_KEY_DATA = "0a18f003f04501";
    private static final String BOOTLOADER_DATA = "0a1800010001000100000001";
    /**
     * Connection to the key being validated, or null when there is none; disconnects, failed
     * connections and stop all clear it.
     */
    private DeviceConnection session;
    /**
     * Monitor for startProcess, stop and finalize; finalize calls stop while holding it, which
     * works because Java monitors are reentrant.
     */
    private Object lock = new Object();
    /**
     * True while the poll loop should keep going; any state outside the four waiting states clears
     * it.
     */
    boolean running;
    private ProtocolClient client;
    /**
     * Starts null, so the first setState call always counts as a change.
     */
    private ValidationState state;
    /**
     * Whether polling continues after a successful poll and whether waiting states restart it; set
     * by startProcess.
     */
    private Boolean enabled = true;
    /**
     * Last autonomous-mode value reported to the listener.
     */
    private boolean autonomousMode;
    /**
     * True only after the latest poll succeeded; onDeviceFound ignores devices while it is false.
     */
    private boolean pollOk;
    /**
     * Called without null checks, so it must be set before the first state change.
     */
    public ValidationListener listener;
    /**
     * Firmware file from a GO_TO_BOOT response, handed to FirmwareUpdater when a bootloader device
     * is found.
     */
    FirmwareFile pendingFirmware;
    /**
     * Inclusive RSSI bounds for accepted devices; with the defaults, any reading from -200 to 0
     * passes.
     */
    public int minRssi = -200;
    public int maxRssi = 0;
    /**
     * Updated on every successful poll.
     */
    private int encoderId = 0;

    Thread pollThread;
    /**
     * Discovery and update events take the same path, so a device is handled again each time its
     * advertisement is refreshed; scan stop is ignored.
     */
    private final BluetoothManager.ScanListener scanCallback = new BluetoothManager.ScanListener() {

        @Override
        public void onDeviceDiscovered(ScanResult scanResult) {
            onDeviceFound(scanResult);
        }

        @Override
        public void onDeviceUpdated(ScanResult scanResult) {
            onDeviceFound(scanResult);
        }

        @Override
        public void onScanStopped() {

        }
    };

    /**
     * Singleton; use getInstance().
     */
    private ValidationController() {
    }

    /**
     * Returns the singleton instance used by the firmware validation workflow.
     */
    public static ValidationController getInstance() {
        return instance;
    }

    /**
     * Initializes Bluetooth helpers and scan filters required by firmware validation.
     */
    public static void initialize(Activity activity) {
        BluetoothManager.init(activity);
        BaseDevice.init(activity);

        ValidationController.activity = activity;

        // substring(4) drops the first four hex digits (two bytes) because the UUID is supplied
        // separately; for example, the twelve-digit plain payload leaves eight digits, or four
        // bytes.
        ScanFilter plainKeyFilter = new ScanFilter.Builder().setServiceData(KEY_SERVICE_UUID, ByteUtils.fromHex(PLAIN_KEY_DATA.substring(4))).build();

        ScanFilter secureKeyFilter = new ScanFilter.Builder().setServiceData(KEY_SERVICE_UUID, ByteUtils.fromHex(SECURE_KEY_DATA.substring(4))).build();

        ScanFilter bootloaderFilter = new ScanFilter.Builder().setServiceData(KEY_SERVICE_UUID, ByteUtils.fromHex(BOOTLOADER_DATA.substring(4))).build();

        scanFilters.clear();
        scanFilters.add(plainKeyFilter);
        scanFilters.add(secureKeyFilter);
        scanFilters.add(bootloaderFilter);
    }

    /**
     * Publishes a de-duplicated autonomous mode change to the UI layer.
     */
    private void notifyAutonomousMode(boolean autonomous, boolean force) {
        // Unforced calls report only a real change. Forced calls, which poll makes on the first
        // successful poll of a series, always report, even when the value has not changed.
        if (!force) {
            if (autonomousMode != autonomous) {
                autonomousMode = autonomous;

                listener.onAutonomousModeChanged(autonomous);
            }
        } else {
            autonomousMode = autonomous;

            listener.onAutonomousModeChanged(autonomous);
        }
    }

    /**
     * Updates the validation state and emits a notification when it changes.
     */
    private void setState(ValidationState newState, DeviceInfo deviceInfo) {
        // A repeated state is dropped entirely: there is no log, no change to polling and no
        // listener call.
        if (newState != state) {
            Log.d("Validation", "STATE CHANGE FROM: " + state + "" + newState);

            state = newState;
            // These four waiting states restart the poll thread when polling is enabled and the
            // loop is not running; any other state clears running, so the poll loop exits at its
            // next check.
            if (newState == ValidationState.SEARCH || newState == ValidationState.NO_V364_CONNECTION || newState == ValidationState.BT_NO_AVAILABLE || newState == ValidationState.NO_V364_REACHABLE) {

                if (enabled && !running) {
                    running = true;
                    startPolling();
                }
            } else {
                running = false;
            }

            // The listener gets a null payload unless key information was supplied, as
            // handleResponse does for KeyInfoResponse results.
            StateEvent stateEvent = null;
            if (deviceInfo != null) {
                stateEvent = new StateEvent(deviceInfo);
            }

            listener.onStateChanged(newState, stateEvent);
        }
    }

    /**
     * Polls the validation server while the controller is running; after a successful
     * poll it keeps going only while polling is enabled.
     */
    private void poll() {
        // keepPolling starts as enabled, so with enabled false the loop ends after its first pass
        // unless a failure sets it to true.
        boolean keepPolling = enabled;
        // The first request after a start or after any failure is requestPollingById with id 1;
        // later requests use requestSystemPolling.
        boolean firstPoll = true;

        do {
            ApiResponseWrapper response = null;
            try {
                if (firstPoll) {
                    response = client.requestPollingById((short) 1);
                } else {
                    response = client.requestSystemPolling();
                }
            } catch (ValidationServerException e) {
                // Unreachable server: the state is reported only while running, any scan is
                // stopped so no device is handled, and the loop retries after one second with a
                // by-id poll.
                Log.d("Validation", "POLLING KO");
                Log.d("Validation", e.getMessage());
                if (running) setState(ValidationState.NO_V364_REACHABLE, null);

                if (BluetoothManager.getInstance().isScanning()) {
                    BluetoothManager.getInstance().stopScan();
                }

                try {
                    Thread.sleep(1000);
                    // Reached only when the sleep was not interrupted; an interrupt leaves the
                    // request kind unchanged.
                    firstPoll = true;
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                pollOk = false;
                keepPolling = true;
                // continue in a do-while jumps to the loop condition, so the loop still ends once
                // running is cleared.
                continue;
            }

            // Bluetooth is checked even after a server answer; while it is off the loop reports
            // BT_NO_AVAILABLE and retries every second, and keepPolling keeps its previous value.
            if (!BluetoothManager.getInstance().isBluetoothEnabled()) {
                if (running) setState(ValidationState.BT_NO_AVAILABLE, null);

                try {
                    Thread.sleep(1000);
                    firstPoll = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            // A non-null response with a non-negative result code counts as success; for example,
            // code 0 passes and -1 goes to the failure branch.
            if (response != null && response.getResCode() >= 0) {
                encoderId = response.getEncoderId();
                // handleResponse may move to a result state or GO_TO_BOOT, which clears running,
                // so the scan below is skipped and the loop ends.
                handleResponse(response);
                notifyAutonomousMode(response.isAutonomousMode(), firstPoll);
                Log.d("Validation", "POLLING OK");
                pollOk = true;

                if (running) {
                    // If Bluetooth went off since the check above, this reports it and loops again
                    // at once, with no sleep and no keepPolling update.
                    if (!BluetoothManager.getInstance().isBluetoothEnabled()) {
                        firstPoll = false;
                        if (running)
                            setState(ValidationState.BT_NO_AVAILABLE, null);
                        continue;
                    } else {
                        // A scan is started only when none is running, so repeated successful
                        // polls do not restart it.
                        if (!BluetoothManager.getInstance().isScanning())
                            startSearch();
                    }
                }
                firstPoll = false;
            } else {
                // Failed or negative response: handled like an unreachable server but reported as
                // NO_V364_CONNECTION.
                Log.d("Validation", "POLLING KO");
                pollOk = false;

                if (running) setState(ValidationState.NO_V364_CONNECTION, null);

                if (BluetoothManager.getInstance().isScanning()) {
                    BluetoothManager.getInstance().stopScan();
                }

                try {
                    Thread.sleep(1000);
                    firstPoll = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // After a success the loop continues only while enabled; after a failure it always
            // retries while running.
            if (pollOk) {
                keepPolling = enabled;
            } else {
                keepPolling = true;
            }

        } while (running && keepPolling);

        Log.d("Validation", "POLLING EXIT");
    }

    /**
     * Handles an advertising device that matches the Bluetooth validation flow.
     */
    private void onDeviceFound(ScanResult result) {
        if (!pollOk) {
            return;
        }

        Log.d("Validation", "Device Found: " + result.getName() + " RSSI: " + result.getRssi());

        // Both bounds are inclusive, so a reading equal to minRssi or maxRssi is accepted.
        if (result.getRssi() < minRssi || result.getRssi() > maxRssi) {
            return;
        }

        for (ServiceData serviceData : result.getServiceData()) {
            Log.d("Validation", "" + serviceData.type + " - " + serviceData.getHex());

            // Only 16-bit service data whose full hex equals one of the three payloads counts;
            // longer or shorter payloads are skipped.
            if (serviceData.type == ScanRecord.DATA_TYPE_SERVICE_DATA_16_BIT && (serviceData.getHex().equals(PLAIN_KEY_DATA) || serviceData.getHex().equals(SECURE_KEY_DATA) || serviceData.getHex().equals(BOOTLOADER_DATA))) {

                // Scanning stops on the first match, before any connection is made.
                BluetoothManager.getInstance().stopScan();

                Log.d("Validation", "" + serviceData.type + " - " + serviceData.getHex());

                // Bootloader path: the device gets a raw-mode connection and goes straight to the
                // firmware update instead of validation.
                if (serviceData.getHex().equals(BOOTLOADER_DATA)) {
                    DeviceConnection connection = new DeviceConnection(result, false);
                    connection.setRawMode(true);
                    listener.onDeviceReady(connection);

                    // stop blocks until the poll thread ends, clears session and resets the state
                    // to NONE before the update begins.
                    stop();

                    // pendingFirmware is null here if no GO_TO_BOOT response has supplied a file.
                    FirmwareUpdater.getInstance().startUpdate(connection, pendingFirmware);
                    return;
                }

                boolean secureDevice = false;
                if (serviceData.getHex().equals(SECURE_KEY_DATA)) {
                    secureDevice = true;
                }

                // A key with the same address as the current session is rebound to the existing
                // connection, keeping its listener; any other key gets a new connection wired to
                // validationCallback.
                if (session != null && result.getAddress().equals(session.getDevice().getAddress())) {
                    session.bindDevice(result, secureDevice);
                } else {
                    session = new DeviceConnection(result, secureDevice);
                    session.listener = validationCallback;
                }

                listener.onDeviceReady(session);
                // Clearing the file lets a later GO_TO_BOOT response store a new one, since
                // handleResponse fills it only when null.
                pendingFirmware = null;
                session.setRawMode(false);
                // VALIDATION_START is not a waiting state, so this clears running and polling
                // stops while the key is validated.
                setState(ValidationState.VALIDATION_START, null);
                session.connect();
            }
        }
    }

    /**
     * Starts the polling thread unless one is already running.
     */
    private void startPolling() {
        // A new thread is created only when none exists or the previous one has finished, so
        // repeated calls from setState do not start a second loop.
        if (pollThread == null || !pollThread.isAlive()) {
            pollThread = new Thread() {
                @Override
                public void run() {
                    poll();
                }
            };
            pollThread.start();
        }
    }

    /**
     * Starts BLE scanning for devices involved in firmware validation.
     */
    private void startSearch() {
        // Any scan in progress is stopped and the manager reset before a low-latency scan limited
        // to scanFilters begins.
        BluetoothManager.getInstance().stopScan();
        BluetoothManager.getInstance().reset();
        BluetoothManager.getInstance().startScan(ScanSettings.SCAN_MODE_LOW_LATENCY, scanFilters);
        // SEARCH is a waiting state, so it restarts polling when the loop has stopped and polling
        // is enabled.
        setState(ValidationState.SEARCH, null);
    }

    /**
     * Translates validation-server responses into firmware flow state transitions.
     */
    private void handleResponse(XmlResponse serverResponse) {
        if (serverResponse instanceof KeyInfoResponse) {
            KeyInfoResponse response = (KeyInfoResponse) serverResponse;

            switch (response.getStatus().getRequest()) {
                case AutoFwUpdateRequest:
                case OperationEnd:
                    ValidationState newState;
                    // Maps the server's operation result to a result state; any unlisted result
                    // becomes NO_RESULT.
                    switch (response.getResult().getResult()) {
                        case OpSuccess:
                            newState = ValidationState.VALIDATION_SUCCESS;
                            break;
                        case OpLogicalError:
                            newState = ValidationState.VALIDATION_LOGICAL_ERROR;
                            break;
                        case OpPhisicalError:
                            newState = ValidationState.VALIDATION_ATLAS_PHYSICAL_ERROR;
                            break;
                        default:
                            newState = ValidationState.NO_RESULT;
                            break;
                    }

                    // The key information travels to the listener as the StateEvent payload.
                    setState(newState, response.getKeyInfo());

                    // Only AutoFwUpdateRequest also reports the offered firmware type and version;
                    // OperationEnd just sets the result state.
                    if (response.getStatus().getRequest() == RequestParser.RequestType.AutoFwUpdateRequest) {
                        listener.onFirmwareUpdateRequest(response.getNewFirmwareType(), response.getNewFirmwareVersion());
                    }

                    break;

                case AutoFwUpdate:
                case SlaveFwUpdate:
                    setState(ValidationState.GO_TO_BOOT, response.getKeyInfo());
                    // The first firmware file is kept until onDeviceFound clears it for a key, so
                    // later boot responses do not replace it.
                    if (pendingFirmware == null)
                        pendingFirmware = response.getFirmwareFile();

                    break;
            }
        } else if (serverResponse instanceof EncoderConfigResponse) {
            EncoderConfigResponse response = (EncoderConfigResponse) serverResponse;

            if (response.getStatus() != null) {
                // Other request types, and response classes not handled above, leave the state
                // unchanged.
                switch (response.getStatus().getRequest()) {
                    case SlaveRequest:
                        setState(ValidationState.VALIDATION_SUCCESS, null);
                        break;
                }
            }
        }
    }

    /**
     * Forwards F9000ON validation traffic to the validation server and replies to the connected device.
     */
    private void onF9000Response(Frame frame) {
        Frame v364Frame = null;

        byte[] frameData = frame.getData();
        // Frames of fewer than 10 bytes are dropped, because the last 10 bytes are removed below
        // and the copy length would otherwise be negative.
        if (frameData == null || frameData.length < 10) {
            Log.d("Validation", "tube: F9000ON frame too short");
            return;
        }

        try {
            // Result states and GO_TO_BOOT are kept; any other state becomes
            // VALIDATION_PROGRAMMING, which also clears running.
            if (state == ValidationState.VALIDATION_SUCCESS || state == ValidationState.VALIDATION_LOGICAL_ERROR || state == ValidationState.VALIDATION_ATLAS_PHYSICAL_ERROR || state == ValidationState.VALIDATION_BT_PHYSICAL_ERROR || state == ValidationState.NO_RESULT || state == ValidationState.VALIDATION_HTTP_PHYSICAL_ERROR || state == ValidationState.GO_TO_BOOT) {
                //do Nothing
            } else {
                setState(ValidationState.VALIDATION_PROGRAMMING, null);
            }

            Log.d("Validation", "tube: Received from F9000ON - " + frame.toString());

            // The last 10 bytes of the frame are not forwarded
            byte[] v364Payload = new byte[frame.getData().length - 10];
            // Example: a 42-byte frame gives a 32-byte payload, and a frame of exactly 10 bytes
            // gives an empty one.
            System.arraycopy(frame.getData(), 0, v364Payload, 0, v364Payload.length);
            Log.d("Validation", "DATA SIZE: " + v364Payload.length);

            DataPacket packet = new DataPacket(v364Payload);

            // Blocking request to the server; a ValidationServerException jumps to the catch
            // below.
            KeyInfoResponse response = client.requestRemoteRequest(packet);

            // A reply frame is built only when the server returned non-empty request data.
            if (response != null && response.getRequestData() != null && response.getRequestData().length() > 0) {
                byte[] v364Data = ByteUtils.decode(response.getRequestData());
                v364Frame = new Frame(v364Data);
            }

            if (response == null) {
                Log.d("Validation", "tube: V364 response is nil");
                setState(ValidationState.VALIDATION_HTTP_PHYSICAL_ERROR, null);
                // a disconnect or stop may have cleared the session meanwhile
                if (session != null)
                    session.disconnect();

            } else if (session == null) {
                Log.d("Validation", "tube: V364 response is nil");
                // The device link is gone, so the server's answer is neither delivered nor
                // applied.
                setState(ValidationState.VALIDATION_BT_PHYSICAL_ERROR, null);
            } else {
                if (v364Frame != null) {
                    Log.d("Validation", "tube: Received from V364 " + v364Frame.toString());
                    final DataPacket v364Packet = new DataPacket(v364Frame.getData());

                    // The send runs on its own thread, so this callback does not wait for the
                    // write.
                    new Thread() {
                        @Override
                        public void run() {
                            // read once: a disconnect or stop may clear the field meanwhile
                            DeviceConnection target = session;
                            if (target != null) {
                                target.sendRequest(v364Packet);
                            }
                        }
                    }.start();
                }

                // The server's status is applied whether or not a reply frame was sent.
                handleResponse(response);
            }

        } catch (ValidationServerException e) {
            Log.d("Validation", " tube: V364 " + e.getMessage());
            // Any server error ends validation as an HTTP physical error and drops the device
            // link.
            setState(ValidationState.VALIDATION_HTTP_PHYSICAL_ERROR, null);
            if (session != null)
                session.disconnect();
        }
    }

    /**
     * Listens to low-level Bluetooth responses and routes them to the validation phase.
     */
    private final StateListener validationCallback = new StateListener() {

        @Override
        public void onConnectionResult(boolean success) {
            // After a successful connection writeReady runs on a separate thread; a failed one
            // ends validation with a Bluetooth error and resumes scanning.
            if (success && session != null) {
                new Thread() {
                    @Override
                    public void run() {
                        // read once: a disconnect or stop may clear the field meanwhile
                        DeviceConnection target = session;
                        if (target != null)
                            target.writeReady();
                    }
                }.start();
            } else {
                setState(ValidationState.VALIDATION_BT_PHYSICAL_ERROR, null);
                session = null;

                if (!BluetoothManager.getInstance().isScanning()) {
                    startSearch();
                }
            }

        }

        @Override
        public void onDisconnected() {
            Log.d("Validation", "onDisconnect");
            // The latch is signalled by a helper thread after 1500 ms, so this callback blocks its
            // calling thread for about 1.5 seconds before acting.
            final SignalLatch latch = new SignalLatch(false);
            latch.reset();

            // Wait 1.5 seconds before handling the disconnection
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                            latch.signal();
                        } catch (InterruptedException e) {
                        }
                    }
                }).start();

                latch.await();
            } catch (InterruptedException e) {
            }

            // Only a validation still in progress is reported as a Bluetooth error; result states
            // stay as they are.
            if (state == ValidationState.VALIDATION_PROGRAMMING || state == ValidationState.VALIDATION_START) {
                setState(ValidationState.VALIDATION_BT_PHYSICAL_ERROR, null);
            }

            session = null;

            // Scanning resumes unless the controller has been stopped, which leaves the state at
            // NONE.
            if (!BluetoothManager.getInstance().isScanning() && state != ValidationState.NONE) {
                startSearch();
            }
        }

        @Override
        public void onFrameReceived(Frame frame) {
            Log.d("Validation", "onResponse: F9000 response ");
            // Frames are handled on the thread that delivers them, which stays blocked during the
            // server request.
            onF9000Response(frame);
        }
    };

    @Override
    public void finalize() {
        Log.d("Validation", "finalize: ");
        // stop runs with lock held and its own synchronized block re-enters the same monitor; any
        // Throwable, including one from super.finalize, is logged and swallowed.
        synchronized (lock) {
            try {
                stop();
                BluetoothManager.release();
                super.finalize();
            } catch (Throwable exception) {
                Log.e("Validation", "finalize: " + exception.getMessage());
            }
        }
    }

    /**
     * Returns the encoder id of the last successful poll of the validation server.
     */
    public int getEncoderId() {
        return encoderId;
    }

    /**
     * Supplies the HTTP protocol client used to contact the validation server.
     */
    public void setClient(ProtocolClient client) {
        // startProcess returns without starting unless this client is set and has a non-null IP
        // address.
        this.client = client;
    }

    /**
     * Starts firmware validation polling with polling enabled.
     */
    public void start() {
        startProcess(true);
    }

    /**
     * Starts firmware validation polling when a client is configured.
     */
    public void startProcess(Boolean autonomous) {
        // enabled is updated before the client check, so it changes even when the call returns
        // early.
        enabled = autonomous;

        synchronized (lock) {
            if (client == null || client.getIpAddress() == null) {
                Log.d("Validation", "startProcess: V364 can't be null");
                return;
            }

            // Resetting to NONE clears running, which is set true again below once the scan
            // listener is in place.
            setState(ValidationState.NONE, null);

            BluetoothManager.getInstance().scanListener = null;
            BluetoothManager.getInstance().scanListener = scanCallback;

            running = true;
            // pollOk false makes onDeviceFound ignore devices until the new loop has a successful
            // poll.
            pollOk = false;

            startPolling();
        }
    }

    /**
     * Stops polling and resets validation state.
     */
    public void stop() {
        Log.d("Validation", "stopProcess: ");

        synchronized (lock) {
            // Clearing running first lets the poll loop leave at its next condition check.
            running = false;
            session = null;
            setState(ValidationState.NONE, null);

            BluetoothManager.getInstance().stopScan();

            if (pollThread != null) {
                try {
                    // Checks once a second until the poll thread ends; an interrupt stops the wait
                    // early, and pollThread is cleared either way.
                    while (pollThread.isAlive()) {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException ignored) {
                }
            }
            pollThread = null;
        }
    }

    /**
     * User interface callbacks emitted by the firmware validation controller.
     */
    public interface ValidationListener {
        void onAutonomousModeChanged(boolean enabled);
        /**
         * payload is null unless key information came with the change.
         */
        void onStateChanged(ValidationState state, StateEvent payload);
        void onFirmwareUpdateRequest(String type, String firmwareVersion);
        /**
         * Receives either a raw bootloader connection or the key session just before it connects.
         */
        void onDeviceReady(DeviceConnection connection);
    }

    /**
     * SEARCH, NO_V364_CONNECTION, BT_NO_AVAILABLE and NO_V364_REACHABLE restart polling in
     * setState; every other state stops the poll loop.
     */
    public enum ValidationState {
        NONE, SEARCH, VALIDATION_START, VALIDATION_PROGRAMMING, VALIDATION_SUCCESS,
        VALIDATION_LOGICAL_ERROR, VALIDATION_BT_PHYSICAL_ERROR, VALIDATION_HTTP_PHYSICAL_ERROR,
        VALIDATION_ATLAS_PHYSICAL_ERROR, GO_TO_BOOT, NO_RESULT, NO_V364_CONNECTION, NO_V364_REACHABLE, BT_NO_AVAILABLE
    }

}
