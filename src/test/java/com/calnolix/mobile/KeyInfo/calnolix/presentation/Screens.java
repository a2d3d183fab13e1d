/*
 * Static helpers shared by the screen tests. They prepare a phone with Bluetooth and location
 * granted and switched on, make a fake key advertise to whatever scans the app has running, send
 * HTTP for one host and port to a local server through the default ProxySelector, and run the main
 * looper until asynchronous answers arrive. Several helpers change process-wide state: the default
 * ProxySelector, the ValidationController singleton and Robolectric's shadows. Tests therefore
 * restore the selector that route returns and call releaseDevices in teardown.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.firmware.ValidationController;
import bluetooth.KeyPeripheral;

/**
 * Test helper for the screens: follows started activities, waits for the answers of the
 * stand-in servers, reads the app's alert dialogs.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts the activity that {@code from} started last, as Android would, and returns it.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Fails if the activity started last is of another class; the intent is passed on so that
        // its extras reach the new activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds: the request services answer on it from
     * their own thread. Ten seconds at most.
     */
    public static void await(BooleanSupplier done) {
        // The deadline is 10000 ms from now; polling every 5 ms gives at most about 2000 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idles before sleeping, so callbacks already posted to the main looper from a service
            // thread run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupted wait ends the test as a failure.
                throw new AssertionError(e);
            }
        }
        // A final idle and check after the loop: a condition met right at the deadline still
        // passes, and one never met fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The message of the app's alert dialog shown last, or null while none is showing.
     */
    public static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog counts; a dismissed or absent dialog, or one without the
        // alert_message view, gives null.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.alert_message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * A phone on which the user has allowed Bluetooth and location, with both switched on.
     */
    public static void phoneReady() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the scan, connect and fine-location permissions up front, so no runtime
        // permission request is needed.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Gives the device a fixed ANDROID_ID, so the app reads the same value in every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /**
     * Ends the device layer's shared scan and validation state, as the app does when it leaves
     * validation, so that the next test's activity starts afresh.
     */
    public static void releaseDevices() {
        ValidationController.getInstance().finalize();
    }

    /**
     * A key that, once the phone announces itself, sends its text "serial MH11H version".
     */
    public static KeyPeripheral key(String address, String keyText) {
        // The advertised name is "F9KS" followed by the first word of keyText; "1234 MH11H 1.8.0",
        // for example, gives "F9KS1234".
        KeyPeripheral key = new KeyPeripheral(address, "F9KS" + keyText.split(" ")[0], KeyPeripheral.Mode.PLAIN);
        // Only the READY request gets an answer, keyText as ASCII bytes; every other request gets
        // null.
        key.setResponder(request -> Arrays.equals(request, KeyPeripheral.READY)
                ? keyText.getBytes(StandardCharsets.US_ASCII) : null);
        return key;
    }

    /**
     * The key advertises: each running scan of the phone (both platform scanner APIs) sees it.
     */
    public static void advertise(KeyPeripheral key) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // One scan result with RSSI -50 goes to each active BluetoothLeScanner scan whose filters
        // accept it, or that has no filters, and also to each legacy LeScanCallback.
        ScanResult result = key.leScanResult(-50);
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(adapter.getBluetoothLeScanner()).getActiveScans()) {
            if (scan.scanFilters() == null || scan.scanFilters().stream().anyMatch(filter -> filter.matches(result))) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
        // Iterates over a copy, because a callback may stop its scan and change the registered
        // list while it is being called.
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(result.getDevice(), -50, key.advertisement());
        }
    }

    /**
     * Sends what the app posts to {@code named} (a server address its settings name, e.g.
     * lsa_server_address) to the stand-in listening at {@code actual} on a free port. Returns
     * the selector it replaced, for {@link ProxySelector#setDefault} after the test.
     */
    public static ProxySelector route(String named, String actual) {
        // The selector already in force is kept, so that other URIs fall back to it and the caller
        // can restore it afterwards.
        ProxySelector previous = ProxySelector.getDefault();
        URI from = URI.create(named);
        URI to = URI.create(actual);
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (from.getHost().equals(uri.getHost()) && from.getPort() == uri.getPort()) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress(to.getHost(), to.getPort())));
                }
                // With no earlier selector, every other URI connects directly.
                return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        return previous;
    }
}
