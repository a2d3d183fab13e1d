/*
 * Tests BleScanner under Robolectric, with the location manager, permissions and Bluetooth adapter
 * shadowed. setUp turns on GPS and the adapter, and each test grants the permissions it needs.
 * start then builds a scanner, sets the recording listener and starts scanning. The tests check
 * both the sequence of event labels and how many LE scan callbacks are still registered.
 */
package ble.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleScannerTest {

    private final List<String> events = new ArrayList<>();
    /**
     * The labels are compared as a whole sequence through toString, so each listener method needs
     * a label of its own.
     */
    private final ScanListener listener = new ScanListener() {
        @Override public void onKeyFound(String key) { events.add("key " + key); }
        @Override public void onLocationRequired() { events.add("bluetooth permission"); }
        @Override public void onSystemSettingsRequired() { events.add("location permission"); }
        @Override public void onEnableBluetoothRequired() { events.add("gps"); }
        @Override public void onBluetoothUnsupported() { events.add("no adapter"); }
        @Override public void onPermissionRequired() { events.add("bluetooth off"); }
        @Override public void onStarted() { events.add("started"); }
    };
    private Activity activity;
    private LocationManager locationManager;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(adapter).setEnabled(true);
    }

    private void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private BleScanner start(BluetoothAdapter bluetoothAdapter) {
        BleScanner scanner = new BleScanner(activity, locationManager, bluetoothAdapter);
        scanner.setCallback(listener);
        scanner.startScan();
        return scanner;
    }

    @Test
    public void anAcceptedAdvertReportsTheKeyIdAndOthersReportNothing() {
        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        start(adapter);
        // The shadow exposes the callback BleScanner registered, so adverts can be fed to it
        // directly.
        BluetoothAdapter.LeScanCallback callback = shadowOf(adapter).getSingleLeScanCallback();
        byte[] name = {9, 9, 'F', '9', 'K', 'S', '1', '2', '3', '4'};
        // An 8-byte block with other values ahead of the name must be ignored.
        callback.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -50, concat(new byte[]{7, 0x16, 0x0a, 0x18, 0x00, 0x01, 0x00, 0x01}, name));
        // The accepted block placed after the name is ignored too, so its position matters.
        callback.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -50, concat(name, new byte[]{7, 0x16, 0x0a, 0x18, (byte) 0xf0, 0x03, (byte) 0xf0, 0x45}));
        assertEquals("[started]", events.toString());
        // Only the accepted block followed by the name yields a key, and the expected 1234 matches
        // the name's last four characters.
        callback.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -50, concat(new byte[]{7, 0x16, 0x0a, 0x18, (byte) 0xf0, 0x03, (byte) 0xf0, 0x45}, name));
        assertEquals("[started, key 1234]", events.toString());
        // Finding a key ends the scan, so no LE callback is left registered.
        assertEquals(0, shadowOf(adapter).getLeScanCallbacks().size());
    }

    @Test
    public void eachFailedPreconditionReportsItsEventAndNothingStarts() {
        // No permission has been granted yet, so this start fails first. Each later start fixes
        // the previous failure and breaks the next check, giving one event per start in the order
        // asserted.
        start(adapter);
        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        start(adapter);
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start(adapter);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A null adapter must raise its own event, before the disabled-adapter case is tried.
        start(null);
        shadowOf(adapter).setEnabled(false);
        start(adapter);
        assertEquals("[bluetooth permission, location permission, gps, no adapter, bluetooth off]", events.toString());
        // Every start failed, so no scan callback was ever left registered.
        assertEquals(0, shadowOf(adapter).getLeScanCallbacks().size());
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
