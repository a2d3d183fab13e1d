/*
 * Runs AtlasDeviceConnector under Robolectric against an AtlasSoapServer seeded from a properties
 * file, with simulated Bluetooth keys from Screens.key. Every DeviceListener callback is recorded
 * as a text label. Each test grants permissions and calls connect, which builds a new connector
 * and idles the main looper. It then advertises keys and waits for labels with awaitEvent, since
 * the connector reports from other threads. The full label list is compared as one string, so the
 * order of callbacks is part of each check, and tearDown destroys the last connector and stops the
 * server.
 */
package device.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import atlas.AtlasSoapServer;
import bluetooth.KeyBootloader;
import bluetooth.KeyPeripheral;

@RunWith(RobolectricTestRunner.class)
public class AtlasDeviceConnectorTest {

    /**
     * A thread-safe list, because awaitEvent polls it while callbacks may come from other threads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Each callback appends a fixed label, and the assertions compare these exact strings, so a
     * label changed here must change in the expected lists too.
     */
    private final DeviceListener listener = new DeviceListener() {
        @Override public void onPermissionsRequired() { events.add("bluetooth off"); }
        @Override public void onBluetoothUnsupported() { events.add("no adapter"); }
        @Override public void onLocationRequired() { events.add("bluetooth permission"); }
        @Override public void onEnableBluetoothRequired() { events.add("gps"); }
        @Override public void onSystemSettingsRequired() { events.add("location permission"); }
        @Override public void onSearching(int encoderId) { events.add("search " + encoderId); }
        @Override public void onKeyReceived(String key) { events.add("key " + key); }
        @Override public void onNoConnection() { events.add("no atlas"); }
        @Override public void onValidationStarted() { events.add("start"); }
        @Override public void onValidating() { events.add("programming"); }
        @Override public void onMissionCompleted() { events.add("success"); }
        @Override public void onValidationResult(ConnectionType type) { events.add("error " + type); }
        @Override public void onBootValidation() { events.add("boot"); }
        @Override public void onProgress() { events.add("firmware start"); }
        // Only the completed value is recorded, so the sequence does not depend on how many
        // progress steps the update reports.
        @Override public void onValidationProgress(int progress) { if (progress == 100) events.add("firmware 100%"); }
        @Override public void onValidationSuccess() { events.add("firmware success"); }
        @Override public void onValidationError() { events.add("firmware failed"); }
    };
    private Activity activity;
    private LocationManager locationManager;
    private BluetoothAdapter adapter;
    private AtlasDeviceConnector connector;
    private AtlasSoapServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        adapter = BluetoothAdapter.getDefaultAdapter();
        // GPS on, Bluetooth on and a fixed ANDROID_ID form the baseline in which every check
        // passes. Single tests turn one of them off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(adapter).setEnabled(true);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Seeded from the same file the bootloader test later reads its expected firmware from.
        server = new AtlasSoapServer(AtlasSoapServer.loadSeed("stubs/servers/atlas/seed.properties"), 0);
    }

    @After
    public void tearDown() {
        if (connector != null) {
            connector.destroy();
        }
        server.stop();
    }

    private void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private void connect(BluetoothAdapter bluetoothAdapter, String key) {
        // Each call replaces the connector field, and tearDown destroys whichever connector is
        // held last.
        connector = new AtlasDeviceConnector(activity, locationManager, bluetoothAdapter);
        connector.setListener(listener);
        // With a null key, the key number is taken from the advertised peripheral, as the key 1234
        // label shows.
        connector.connect(new DeviceInfo(server.getUrl() + "/api", key, false));
        // Idling runs the checks that report on the main thread, so a failed check's label is
        // already recorded when connect returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitEvent(String event) {
        Screens.await(() -> events.contains(event));
    }

    @Test
    public void aValidationRunReportsEachStateAndAnUnknownKeyTheLogicalError() {
        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        KeyPeripheral key = Screens.key("00:11:22:33:44:01", "1234 MH11H 1.8.0");
        connect(adapter, null);
        // The search label must come first, so the key is advertised only after it.
        awaitEvent("search 4711");
        Screens.advertise(key);
        awaitEvent("success");
        // A key reporting version 1.8.0 goes through key, start, programming and success in
        // exactly this order.
        assertEquals("[search 4711, key 1234, start, programming, success]", events.toString());
        Screens.await(() -> !key.requests.isEmpty()); // the answer reaches the key on its own thread
        // The last request the key received must name its number.
        assertEquals("VALID 1234", new String(key.requests.get(key.requests.size() - 1), StandardCharsets.US_ASCII));
        connector.stop();

        events.clear();
        KeyPeripheral unknown = Screens.key("00:11:22:33:44:02", "9999 MH11H 1.8.0");
        connect(adapter, null);
        awaitEvent("search 4711");
        Screens.advertise(unknown);
        // Key 9999 ends with onValidationResult of type LOGICAL instead of success.
        awaitEvent("error LOGICAL");
        key.shutdown();
        unknown.shutdown();
    }

    @Test
    public void anOlderKeyGoesToBootAndItsBootloaderIsUpdatedBlockByBlock() throws Exception {
        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        KeyPeripheral key = Screens.key("00:11:22:33:44:03", "1234 MH11H 1.7.0");
        // Answers the readiness request with the 1.7.0 version line and drops the link on any
        // other request.
        key.setResponder(request -> {
            if (Arrays.equals(request, KeyPeripheral.READY)) return "1234 MH11H 1.7.0".getBytes(StandardCharsets.US_ASCII);
            key.dropLink(); // "BOOT": the key restarts in its bootloader
            return null;
        });
        connect(adapter, null);
        awaitEvent("search 4711");
        Screens.advertise(key);
        awaitEvent("boot");
        // Cleared after boot, so the comparison below holds only the labels from the bootloader
        // session.
        events.clear();
        awaitEvent("search 4711");

        // Same address as the key, but advertised as a bootloader, which the connector updates
        // instead of validating.
        KeyPeripheral bootloader = new KeyPeripheral("00:11:22:33:44:03", "F9KS1234", KeyPeripheral.Mode.BOOTLOADER);
        // The bootloader keeps what it installs in installed, which is checked below against
        // firmware.program from the seed.
        bootloader.bootloader = new KeyBootloader("1.7.0", "1.7.1", 40);
        Screens.advertise(bootloader);
        awaitEvent("firmware success");
        assertEquals("[search 4711, key 1234, firmware start, firmware 100%, firmware success]", events.toString());
        assertEquals(AtlasSoapServer.loadSeed("stubs/servers/atlas/seed.properties").getProperty("firmware.program"),
                new String(bootloader.bootloader.installed, StandardCharsets.UTF_8));
        Screens.await(() -> !server.notifications.isEmpty()); // sent after the success is reported
        // A single notification carrying true is expected after the successful update.
        assertEquals("[true]", server.notifications.toString());
        events.clear();
        awaitEvent("search 4711"); // the restarted key is looked for again
        key.shutdown();
        bootloader.shutdown();
    }

    @Test
    public void eachFailedCheckReportsItsOneEventAndNothingStarts() {
        // Each connect here fails one check in turn, and only what the previous call lacked is
        // granted or fixed. One label per call is expected, and the server sees no remote init.
        connect(adapter, null);
        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        connect(adapter, null);
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        connect(adapter, null);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS back on, a null adapter is the next failed check, and after it the disabled
        // adapter.
        connect(null, null);
        shadowOf(adapter).setEnabled(false);
        connect(adapter, null);
        assertEquals("[bluetooth permission, location permission, gps, no adapter, bluetooth off]", events.toString());
        assertTrue(server.remoteInits.isEmpty());
    }

    @Test
    public void aStoppedServerReportsNoAtlasConnection() {
        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        // The server is stopped before connect, so the first and only label expected is the lost
        // connection, ahead of any search.
        server.stop();
        connect(adapter, null);
        awaitEvent("no atlas");
        assertEquals("no atlas", events.get(0));
    }
}
