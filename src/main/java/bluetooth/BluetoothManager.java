/*
 * Process-wide scanner built around the platform BluetoothAdapter. The order of use is init once
 * with a context, getInstance, then startScan and stopScan, and release at the end. While a scan
 * runs, leCallback looks up each result by device address in devices. A device seen for the first
 * time gets a new ScanResult and onDeviceDiscovered, and one already known is updated in place and
 * gets onDeviceUpdated. The scanning flag makes start and stop idempotent, and both a stop and a
 * platform scan failure end with onScanStopped.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Scans for BLE peripherals with the platform's BluetoothLeScanner and reports each one as a
 * ScanResult: once when it is first seen, then on every further advertisement.
 */
public class BluetoothManager {

    /**
     * Descriptor that switches notifications of a characteristic on and off.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Null before init and after release, and getInstance returns that null.
     */
    private static BluetoothManager instance;

    /**
     * Public and possibly null. Results are still recorded in devices while no listener is set;
     * they just are not reported.
     */
    public ScanListener scanListener;

    private final BluetoothAdapter adapter;
    /**
     * Keyed by device address, so repeated advertisements update one ScanResult. The scan callback
     * and reset both lock on the map itself.
     */
    private final Map<String, ScanResult> devices = new HashMap<>();
    private boolean scanning = false;

    private final ScanCallback leCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            // When there is no scan record the array is empty, so ServiceData.parse yields an
            // empty list instead of failing.
            byte[] record = result.getScanRecord() != null ? result.getScanRecord().getBytes() : new byte[0];
            ScanResult device;
            boolean discovered;
            synchronized (devices) {
                device = devices.get(result.getDevice().getAddress());
                discovered = device == null;
                if (discovered) {
                    device = new ScanResult(result.getDevice(), result.getRssi(), record);
                    devices.put(device.getAddress(), device);
                } else {
                    device.update(result.getRssi(), record);
                }
            }
            // Read into a local once, so a listener that is cleared after the null check is not
            // dereferenced.
            ScanListener listener = scanListener;
            if (listener == null) {
                return;
            }
            // The listener is called outside the lock, so a slow listener does not hold up other
            // results or reset.
            if (discovered) {
                listener.onDeviceDiscovered(device);
            } else {
                listener.onDeviceUpdated(device);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The platform has ended the scan, so the flag is cleared and a later startScan can
            // try again.
            scanning = false;
            if (scanListener != null) {
                scanListener.onScanStopped();
            }
        }
    };

    private BluetoothManager(Context context) {
        android.bluetooth.BluetoothManager manager =
                (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is null when the system has no Bluetooth service. isBluetoothEnabled then
        // returns false, and startScan does nothing.
        adapter = manager != null ? manager.getAdapter() : null;
    }

    public static void init(Context context) {
        if (instance == null) {
            // Uses the application context so the singleton does not hold on to an activity. A
            // second init keeps the first instance.
            instance = new BluetoothManager(context.getApplicationContext());
        }
    }

    public static BluetoothManager getInstance() {
        return instance;
    }

    public static void release() {
        if (instance != null) {
            // Stops any running scan, which also notifies the listener, before the instance is
            // dropped; a later init creates a fresh one.
            instance.stopScan();
            instance = null;
        }
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Forgets the devices seen so far, so that each is reported as discovered again.
     */
    public void reset() {
        synchronized (devices) {
            devices.clear();
        }
    }

    /**
     * @param scanMode one of the ScanSettings.SCAN_MODE_* values
     */
    public void startScan(int scanMode, List<ScanFilter> filters) {
        // A call while already scanning, or while the adapter is off, returns without any listener
        // callback.
        if (scanning || !isBluetoothEnabled()) {
            return;
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(scanMode).build();
        adapter.getBluetoothLeScanner().startScan(filters, settings, leCallback);
        // Set only after the platform call returns, so if startScan throws, the flag stays false.
        scanning = true;
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        // Cleared first, so a repeated stopScan returns early and onScanStopped is sent only once
        // per scan.
        scanning = false;
        // If Bluetooth was turned off since the scan began, the scanner is not called, but the
        // flag and the listener are still updated.
        if (isBluetoothEnabled()) {
            adapter.getBluetoothLeScanner().stopScan(leCallback);
        }
        if (scanListener != null) {
            scanListener.onScanStopped();
        }
    }

    public interface ScanListener {
        void onDeviceDiscovered(ScanResult scanResult);

        void onDeviceUpdated(ScanResult scanResult);

        void onScanStopped();
    }
}
