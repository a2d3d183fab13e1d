/*
 * Runs the FirmwareUpdater instance against a KeyPeripheral in bootloader mode and a local
 * AtlasSoapServer. It checks the statuses the updater reports and the notification it sends the
 * server. setUp points ProtocolClient at the server, opens a raw-mode DeviceConnection and
 * installs a listener that appends progress values and statuses to one list. Each test sets the
 * key's KeyBootloader before starting the update, and every path shown ends with one false
 * notification on the server.
 */
package app.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.provider.Settings;

import com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.btdevice.BaseDevice;
import app.device.DeviceConnection;
import app.device.ProtocolClient;
import app.device2.FirmwareFile;
import atlas.AtlasSoapServer;
import sync.ByteUtils;
import bluetooth.KeyBootloader;
import bluetooth.KeyPeripheral;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdaterTest {

    /**
     * A copy-on-write list, because the listener may add to it on other threads while
     * Screens.await reads it on the test thread.
     */
    private final List<Object> statuses = new CopyOnWriteArrayList<>();
    private AtlasSoapServer server;
    private KeyPeripheral key;
    private DeviceConnection connection;

    @Before
    public void setUp() throws Exception {
        server = new AtlasSoapServer(AtlasSoapServer.loadSeed("stubs/servers/atlas/seed.properties"), 0);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ProtocolClient.getInstance().setAddress(server.getUrl(), RuntimeEnvironment.getApplication());
        BaseDevice.init(RuntimeEnvironment.getApplication());
        key = new KeyPeripheral("00:11:22:33:44:66", "F9KS1234", KeyPeripheral.Mode.BOOTLOADER);
        connection = new DeviceConnection(key.scanResult(-50), false);
        connection.setRawMode(true);
        FirmwareUpdater.getInstance().listener = new FirmwareUpdater.UpdateListener() {
            @Override public void onProgress(int progress) { statuses.add(progress); }
            @Override public void onStatus(FirmwareUpdater.UpdateStatus status) { statuses.add(status); }
        };
    }

    @After
    public void tearDown() {
        key.shutdown();
        server.stop();
    }

    @Test
    public void aKeyWithTheOfferedVersionReportsSameVersionAndGetsNoUpload() {
        key.bootloader = new KeyBootloader("1.8.0", "1.6.0", 100);
        // no file given: the updater fetches the offered one while it keeps the key awake
        FirmwareUpdater.getInstance().startUpdate(connection, null);
        // Statuses and the notification arrive asynchronously, so the test waits for both before
        // asserting.
        Screens.await(() -> statuses.size() >= 2 && !server.notifications.isEmpty());
        // SAME_VERSION follows UPDATE_START directly, with no progress values in between.
        assertEquals("[UPDATE_START, SAME_VERSION]", statuses.toString());
        // A skipped update is still reported to the server, as false.
        assertEquals("[false]", server.notifications.toString());
        // installed stays null, so nothing was written to the key.
        assertNull(key.bootloader.installed);
    }

    @Test
    public void aKeyThatRefusesTheIdQueryFailsTheUpdate() {
        // a payload limit of 0 refuses every command, the id query first
        key.bootloader = new KeyBootloader("1.8.0", "1.6.0", 0);
        FirmwareUpdater.getInstance().startUpdate(connection, null);
        Screens.await(() -> statuses.size() >= 2 && !server.notifications.isEmpty());
        // The refusal comes before any upload starts, so no progress value is recorded.
        assertEquals("[UPDATE_START, UPDATE_FAIL]", statuses.toString());
        assertEquals("[false]", server.notifications.toString());
    }

    @Test
    public void aCorruptedFileFailsOnceWithOneNotice() {
        // a byte lost in transfer: the data is no longer base64, nor of the given MD5
        String corrupted = server.getFirmwareData().substring(1);
        // The MD5 is taken from the intact data, so it can't match the shortened string either.
        FirmwareUpdater.getInstance().startUpdate(connection, new FirmwareFile("fw", ByteUtils.md5(server.getFirmwareData()), corrupted));
        // Asserted without waiting, so the failure and its notice both happen inside startUpdate,
        // and UPDATE_START is never reported.
        assertEquals("[UPDATE_FAIL]", statuses.toString());
        // The data is both undecodable and of the wrong MD5, yet the server gets exactly one false
        // notice.
        assertEquals("[false]", server.notifications.toString());
    }
}
