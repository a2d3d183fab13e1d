/*
 * Scans for Bluetooth LE advertisements and reports the first device whose advertisement carries a
 * complete local name, with a matching service-data field earlier in the same record. startScan
 * checks permissions, location and adapter state in a fixed order and reports the first failure to
 * the ScanListener. Otherwise it starts the LeScan with the inner ScanCallback. Each advertisement
 * goes through parseAdvertisement. A match is passed to the listener with a fixed substring
 * removed, and the scan is then stopped. setCallback must be called before startScan, because
 * every path through startScan calls the listener.
 */
package ble.scan;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bluetooth.ServiceData;

public class BleScanner implements ScanController {

    public static final String TAG = "BleScanner";
    private static final Charset CHARSET = StandardCharsets.UTF_8;
    /**
     * True from a successful startScan until stop; onLeScan reads it to ignore advertisements that
     * arrive outside a scan.
     */
    private boolean scanning;
    /**
     * Created once in the constructor, so startLeScan and stopLeScan get the same instance.
     */
    private ScanCallback scanCallback;
    /**
     * May be null. startScan then reports onBluetoothUnavailable, but stop calls it without a null
     * check.
     */
    private BluetoothAdapter bluetoothAdapter;
    private LocationManager locationManager;
    private ScanListener callback;
    private Activity activity;

    private class ScanCallback implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

            // Null means the record holds no name that passed the service-data check.
            String name = parseAdvertisement(scanRecord);

            // advertisements still delivered after stop() report nothing
            if (name != null && scanning) {
                // Every occurrence of the literal is removed from the name, not only a leading
                // one.
                callback.onDeviceFound(name.replace("F9KS", ""));
                // Stopping after the first match means a startScan call yields at most one
                // onDeviceFound.
                stop();
            }
        }
    }

    public BleScanner(Activity activity, LocationManager locationManager, BluetoothAdapter bluetoothAdapter) {
        this.activity = activity;
        this.locationManager = locationManager;
        this.bluetoothAdapter = bluetoothAdapter;
        this.scanCallback = new ScanCallback();
        this.scanning = false;
    }

    /**
     * && binds tighter than ||, so on Android 12+ both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must
     * be granted.
     */
    private boolean hasBluetoothPermissions() {
        // Check bluetooth permissions on Android 12+
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Checked on every API level, unlike the Bluetooth permissions.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Walks the record as length-type-data fields and stores each field except the complete name
     * in advDataTypes. When a complete name field is reached, it is returned if an entry stored so
     * far is 16-bit service data whose getHex string equals one of the accepted literals. A
     * service-data field placed after the name is therefore never considered.
     */
    private String parseAdvertisement(byte[] scanRecord) {

        byte[] advData = Arrays.copyOf(scanRecord, scanRecord.length);

        List<ServiceData> advDataTypes = new ArrayList<>();
        String name = null;

        // Loop through the advertising payload
        for (int index = 0; index < advData.length; index++) {
            try {
                // Check length
                int fieldLength = advData[index] - 1;
                // Check type
                int typeIndex = index + 1;
                byte type = advData[typeIndex];

                // Quit if there's nothing to report
                if (type == 0)
                    return name;

                byte[] data = new byte[fieldLength];

                // Trace: length byte 3 at index 0 gives fieldLength 2. Index becomes 2, bytes 2
                // and 3 are copied, index becomes 3, and the loop increment lands on the next
                // length byte at 4. With fieldLength 0, index moves to the type byte and the
                // increment steps past it.
                if (fieldLength == 0) {
                    index = typeIndex;
                } else {
                    index += 2;
                    for (int i = 0; i < fieldLength; i++)
                        data[i] = advData[index + i];
                    index += fieldLength - 1;
                }

                // Store the type and data of each AD
                if (type == ScanRecord.DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE) {
                    // Each UUID is two bytes and gets its own entry. An odd length makes data[i +
                    // 1] throw on the last pair, after the earlier pairs were already stored.
                    for (int i = 0; i < fieldLength; i += 2) {
                        ServiceData advDataType = new ServiceData(type);
                        advDataType.bytes.add(data[i]);
                        advDataType.bytes.add(data[i + 1]);
                        advDataTypes.add(advDataType);
                    }
                } else if (type == ScanRecord.DATA_TYPE_LOCAL_NAME_COMPLETE) {
                    // An empty name field never sets name.
                    if (fieldLength > 0) {
                        for (ServiceData ad : advDataTypes) {
                            Log.d(TAG, "Adv type " + ad.type + " - " + ad.getHex());
                            if (ad.type == ScanRecord.DATA_TYPE_SERVICE_DATA_16_BIT && (ad.getHex().equals("0a18f003f045") || ad.getHex().equals("0a18f003f04501") || ad.getHex().equals("0a1800010001000100000001"))) {
                                name = new String(data, CHARSET);
                                // break leaves only the entry loop. Parsing continues, so a later
                                // matching name field in the same record replaces this one.
                                break;
                            }
                        }
                    }
                } else {
                    // Every other type, service data included, is stored whole so that the name
                    // check can compare it.
                    ServiceData advDataType = new ServiceData(type);
                    for (byte datum : data)
                        advDataType.bytes.add(datum);
                    advDataTypes.add(advDataType);
                }
            } catch (Exception e) {
                // The field is skipped. The outer loop resumes one past wherever index stood when
                // the exception was thrown, not at a field boundary.
                Log.e(TAG, "parseScanRec " + e.getMessage());
            }
        }
        // Reached when the record ends without a zero type byte.
        return name;
    }

    @Override
    public void setCallback(ScanListener callback) {
        this.callback = callback;
    }

    /**
     * Each failed check reports one listener callback and returns without scanning. onScanStarted
     * fires only after every check passes, and just before the scan begins.
     */
    @Override
    public void startScan() {
        // Check bluetooth permissions on Android 12+
        if (!hasBluetoothPermissions()) {
            callback.onBluetoothPermissionDenied();
            return;
        }
        if (!hasLocationPermission()) {
            callback.onLocationPermissionDenied();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the GPS provider counts, and a null locationManager skips this check.
            if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                callback.onLocationDisabled();
                return;
            }
        }

        if (bluetoothAdapter == null) {
            callback.onBluetoothUnavailable();
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            callback.onBluetoothDisabled();
            return;
        }

        callback.onScanStarted();
        bluetoothAdapter.startLeScan(scanCallback);
        scanning = true;
    }

    @Override
    public void destroy() {
        // Make sure we're not doing discovery anymore
        if (scanning) {
            // Runs only while a scan is active, so destroy does not reach stop before startScan or
            // with a null adapter.
            stop();
        }
    }

    @Override
    public void stop() {
        // Calls stopLeScan even when no scan is running.
        bluetoothAdapter.stopLeScan(scanCallback);
        scanning = false;
    }

}
