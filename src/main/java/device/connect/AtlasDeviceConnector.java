/*
 * Starts device validation after checking, in order, Bluetooth permission, location permission,
 * GPS, adapter presence and adapter state, and reports only the first failing check to the
 * ConnectorListener on the UI thread. When every check passes, it trims the URL, points the shared
 * ProtocolClient at it, sends an init request and starts the shared ValidationController. Two
 * inner listeners turn controller states and firmware updater statuses into ConnectorListener
 * calls posted to the main thread. setListener must precede connect, since every notification
 * dereferences the listener field, and the scanning flag ties each search-stop report to an
 * earlier search start.
 */
package device.connect;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import protocol.ValidationServerException;
import event.StateEvent;
import androidx.core.content.ContextCompat;
import app.device.DeviceConnection;
import app.device.ProtocolClient;
import app.firmware.FirmwareUpdater;
import app.firmware.ValidationController;

public class AtlasDeviceConnector implements DeviceConnector {

    private static final String TAG = "AtlasDeviceConnector";

    /**
     * Set on SEARCH and cleared on NONE, so a stopped search is reported only after a reported
     * start, and only once per start.
     */
    private boolean scanning = false;

    /**
     * Used for the permission checks and to post every listener notification onto the UI thread.
     */
    private Activity activity;
    /**
     * When null, connect skips the GPS check entirely.
     */
    private LocationManager locationManager;
    /**
     * May be null; connect then reports a missing adapter instead of connecting.
     */
    private BluetoothAdapter bluetoothAdapter;

    private ConnectorListener listener;

    public AtlasDeviceConnector(Activity activity, LocationManager locationManager, BluetoothAdapter bluetoothAdapter) {
        this.activity = activity;
        this.locationManager = locationManager;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    private boolean hasBluetoothPermission() {
        // Before Android 12 (API S) the scan and connect permissions are not runtime permissions,
        // so older versions pass this check unconditionally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED);
        }

        return true;
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void notifyBluetoothPermissionMissing() {
        listener.notifyBluetoothPermissionMissing();
    }

    private void notifyLocationPermissionMissing() {
        listener.notifyLocationPermissionMissing();
    }

    private void notifyGpsDisabled() {
        listener.notifyGpsDisabled();
    }

    private void notifyNoBluetoothAdapter() {
        listener.notifyNoBluetoothAdapter();
    }

    private void notifyBluetoothDisabled() {
        listener.notifyBluetoothDisabled();
    }

    private void connectTo(DeviceInfo deviceInfo, boolean autonomous) {
        // The address is set before the init request so that the request goes to the device URL.
        ProtocolClient.getInstance().setAddress(deviceInfo.getUrl(), this.activity);
        try {
            // With an app device key the init request carries it; otherwise a plain init is
            // sent.
            if (deviceInfo.getAppDeviceKey() != null)
                ProtocolClient.getInstance().requestRemoteInitWithKey(deviceInfo.getAppDeviceKey());
            else
                ProtocolClient.getInstance().requestRemoteInit();
        } catch (ValidationServerException e) {
            // The exception is only printed, so validation still starts even when the init request
            // fails.
            e.printStackTrace();
        }
        // The listeners, the threshold and the client are all assigned before startProcess, so
        // they are in place when the process begins.
        ValidationController.initialize(this.activity);
        ValidationController.getInstance().listener = new AtlasStateListener();
        ValidationController.getInstance().minRssi = -60;
        FirmwareUpdater.getInstance().listener = new FirmwareUpdateListener();
        ValidationController.getInstance().setClient(ProtocolClient.getInstance());
        ValidationController.getInstance().startProcess(autonomous);
    }

    @Override
    public void setListener(ConnectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void connect(DeviceInfo deviceInfo) {
        // The checks run in a fixed order and each returns at its failure, so one call reports at
        // most one problem and connects nothing.
        if (!hasBluetoothPermission()) {
            this.activity.runOnUiThread(() -> notifyBluetoothPermissionMissing());
            return;
        }

        if (!hasLocationPermission()) {
            this.activity.runOnUiThread(() -> notifyLocationPermissionMissing());
            return;
        }

        // The GPS check applies only from API 23 (M) and only when a LocationManager was supplied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && locationManager != null && !locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            this.activity.runOnUiThread(() -> notifyGpsDisabled());
            return;
        }

        if (this.bluetoothAdapter == null) {
            this.activity.runOnUiThread(() -> notifyNoBluetoothAdapter());
            return;
        }

        if (!this.bluetoothAdapter.isEnabled()) {
            this.activity.runOnUiThread(() -> notifyBluetoothDisabled());
            return;
        }

        // Strip a trailing "/api" from the base URL
        String url = deviceInfo.getUrl();
        // For "base/api" the last 4 characters, the length of "/api", are cut, leaving "base"; the
        // DeviceInfo itself is updated, so the caller sees the shortened URL.
        if (url.endsWith("/api"))
            deviceInfo.setUrl(url.substring(0, url.length() - 4));

        connectTo(deviceInfo, deviceInfo.isAutonomous());
    }

    @Override
    public void destroy() {
        ValidationController.getInstance().finalize();
    }

    @Override
    public void stop() {
        ValidationController.getInstance().stop();
    }

    /**
     * Receives ValidationController callbacks and re-posts each user-visible state as a
     * ConnectorListener call on the UI thread, whichever thread the callback arrives on.
     */
    private class AtlasStateListener implements ValidationController.ValidationListener {

        private void notifyValidationStart() {
            listener.notifyValidationStart();
        }

        private void notifyValidationProgramming() {
            listener.notifyValidationProgramming();
        }

        private void notifyValidationSuccess() {
            listener.notifyValidationSuccess();
        }

        private void notifyLogicalError() {
            listener.notifyValidationError(ConnectionType.LOGICAL);
        }

        private void notifyAtlasPhysicalError() {
            listener.notifyValidationError(ConnectionType.PHYSICAL);
        }

        private void notifyBluetoothPhysicalError() {
            listener.notifyValidationError(ConnectionType.BLUETOOTH);
        }

        private void notifyHttpPhysicalError() {
            listener.notifyValidationError(ConnectionType.HTTP_PHYSICAL);
        }

        private void notifyGoToBoot() {
            listener.notifyGoToBoot();
        }

        private void notifyAutonomousMode(boolean enabled) {
            listener.notifyAutonomousMode(enabled);
        }

        /**
         * Called only after onDeviceReady has checked that the connection, the device and its name
         * are non-null.
         */
        private void notifyF9000Found(DeviceConnection deviceConnection) {
            // Removes every "F9KS" occurrence from the name; for example, "F9KS0123" becomes
            // "0123".
            listener.notifyF9000Found(deviceConnection.getDevice().getName().replace("F9KS", ""));
        }

        private void notifySearchStarted() {
            // The encoder id is fetched when the UI thread runs this, not at the state change.
            listener.notifySearchStarted(ValidationController.getInstance().getEncoderId());
        }

        private void notifyNoV364Reachable() {
            listener.notifyNoV364Reachable();
        }

        private void notifyNoV364Connection() {
            listener.notifyNoV364Reachable();
        }

        private void notifySearchStopped() {
            listener.notifySearchStopped();
        }

        private void notifyBluetoothUnavailable() {
            listener.notifyBluetoothDisabled();
        }

        /**
         * Runs on the controller's calling thread; only the scanning flag is touched here, while
         * everything listener-facing is posted to the UI thread. States with no case, and
         * NO_RESULT, produce no notification.
         */
        @Override
        public void onStateChanged(ValidationController.ValidationState validationState, StateEvent event) {
            switch (validationState) {
                case SEARCH:
                    Log.d(TAG, "onStartSearching");
                    // Set before posting, so a NONE that arrives right after this already sees the
                    // search as started.
                    scanning = true;
                    activity.runOnUiThread(() -> notifySearchStarted());
                    break;
                case VALIDATION_START:
                    Log.d(TAG, "onValidationStart");
                    activity.runOnUiThread(() -> notifyValidationStart());
                    break;
                case VALIDATION_PROGRAMMING:
                    Log.d(TAG, "onValidationProgramming");
                    activity.runOnUiThread(() -> notifyValidationProgramming());
                    break;
                case VALIDATION_SUCCESS:
                    Log.d(TAG, "onValidationSuccess");
                    activity.runOnUiThread(() -> notifyValidationSuccess());
                    break;
                case VALIDATION_LOGICAL_ERROR:
                    Log.d(TAG, "VALIDATION_LOGICAL_ERROR");
                    activity.runOnUiThread(() -> notifyLogicalError());
                    break;
                case VALIDATION_ATLAS_PHYSICAL_ERROR:
                    Log.d(TAG, "VALIDATION_ATLAS_PHYSICAL_ERROR");
                    activity.runOnUiThread(() -> notifyAtlasPhysicalError());
                    break;
                case VALIDATION_BT_PHYSICAL_ERROR:
                    Log.d(TAG, "VALIDATION_BT_PHYSICAL_ERROR");
                    activity.runOnUiThread(() -> notifyBluetoothPhysicalError());
                    break;
                case VALIDATION_HTTP_PHYSICAL_ERROR:
                    Log.d(TAG, "VALIDATION_HTTP_PHYSICAL_ERROR");
                    activity.runOnUiThread(() -> notifyHttpPhysicalError());
                    break;
                case GO_TO_BOOT:
                    Log.d(TAG, "onGoToBoot");
                    activity.runOnUiThread(() -> notifyGoToBoot());
                    break;
                case NO_RESULT:
                    Log.d(TAG, "onNoResult");
                    break;
                case NO_V364_REACHABLE:
                    Log.d(TAG, "onNoConnectionWithAtlas: NO_V364_REACHABLE");
                    activity.runOnUiThread(() -> notifyNoV364Reachable());
                    break;
                case NO_V364_CONNECTION:
                    activity.runOnUiThread(() -> notifyNoV364Connection());
                    Log.d(TAG, "onNoConnectionWithAtlas: NO_V364_CONNECTION");
                    break;
                case NONE:
                    // NONE may arrive repeatedly or with no search before it; the flag filters
                    // those cases out.
                    if (scanning) {
                        Log.d(TAG, "onStopSearching");
                        scanning = false;
                        activity.runOnUiThread(() -> notifySearchStopped());
                    }
                    break;
                case BT_NO_AVAILABLE:
                    Log.d(TAG, "onBluetoothDisabled");
                    // Unavailable Bluetooth is reported through the same callback as a disabled
                    // adapter.
                    activity.runOnUiThread(() -> notifyBluetoothUnavailable());
                    break;
            }
        }

        @Override
        public void onDeviceReady(DeviceConnection deviceConnection) {
            // The name is checked here because notifyF9000Found later calls replace on it on the
            // UI thread.
            if (deviceConnection != null && deviceConnection.getDevice() != null && deviceConnection.getDevice().getName() != null) {
                Log.d(TAG, "onF9000ONFind: " + deviceConnection.getDevice().getName());
                activity.runOnUiThread(() -> notifyF9000Found(deviceConnection));
            }
        }

        @Override
        public void onFirmwareUpdateRequest(String type, String firmwareVersion) {
            Log.d(TAG, "OnFirmwareUpdateRequired");
            // The new thread does nothing but post to the UI thread, so this callback returns
            // without waiting.
            new Thread() {
                private void notifyUpdateRequired() {
                    listener.notifyFirmwareUpdateRequired();
                }

                @Override
                public void run() {
                    activity.runOnUiThread(() -> notifyUpdateRequired());
                }

            }.start();
        }

        @Override
        public void onAutonomousModeChanged(boolean value) {
            Log.d(TAG, "onAutonomousModeChange to: " + value);
            // Handler.post always queues the call on the main looper, even from the main thread,
            // whereas runOnUiThread runs it immediately there.
            new Handler(activity.getMainLooper()).post(() -> notifyAutonomousMode(value));
        }
    }

    /**
     * Forwards firmware updater progress and status changes to the ConnectorListener on the UI
     * thread; DOWNLOADING is only logged.
     */
    private class FirmwareUpdateListener implements FirmwareUpdater.UpdateListener {

        private void notifyFirmwareProgress(int progress) {
            listener.notifyFirmwareProgress(progress);
        }

        private void notifyFirmwareSameVersion() {
            listener.notifyFirmwareSameVersion();
        }

        private void notifyFirmwareUpdateStart() {
            listener.notifyFirmwareUpdateStart();
        }

        private void notifyFirmwareUpdateSuccess() {
            listener.notifyFirmwareUpdateSuccess();
        }

        private void notifyFirmwareUpdateFail() {
            listener.notifyFirmwareSameVersion();
        }

        @Override
        public void onProgress(int progress) {
            Log.d(TAG, "onFirmwareUpdateProgressDownload: " + progress);
            activity.runOnUiThread(() -> notifyFirmwareProgress(progress));
        }

        @Override
        public void onStatus(FirmwareUpdater.UpdateStatus updateStatus) {
            switch (updateStatus) {
                case SAME_VERSION:
                    Log.d(TAG, "onFirmwareSameVersion");
                    activity.runOnUiThread(() -> notifyFirmwareSameVersion());
                    break;

                case DOWNLOADING:
                    Log.d(TAG, "onFirmwareUpdateDownloading");
                    break;

                case UPDATE_START:
                    Log.d(TAG, "onFirmwareUpdateStart");
                    activity.runOnUiThread(() -> notifyFirmwareUpdateStart());
                    break;

                case UPDATE_SUCCESS:
                    Log.d(TAG, "onFirmwareUpdateSuccess");
                    activity.runOnUiThread(() -> notifyFirmwareUpdateSuccess());
                    break;

                case UPDATE_FAIL:
                    Log.d(TAG, "onFirmwareUpdateError");
                    activity.runOnUiThread(() -> notifyFirmwareUpdateFail());
                    break;
            }
        }
    }
}
