/*
 * Drives MainActivity's mission tab end to end under Robolectric. An LSA server and an Atlas SOAP
 * server run locally, credentials are saved in preferences, and keys advertise over the shadow
 * Bluetooth adapter. setUp reroutes the app's fixed Atlas address to the local server through the
 * default ProxySelector, and tearDown restores the previous selector. run() presses Process, waits
 * for each scan before advertising the key, then waits for the success alert and dismisses it, so
 * both mission phases fit in one test.
 */
package app.mission;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ProxySelector;
import java.nio.file.Paths;

import app.helpers.PreferencesStore;
import app.request.AccountForm;
import atlas.AtlasSoapServer;
import bluetooth.KeyPeripheral;
import lsa.LsaServer;
import session.Session;

@RunWith(RobolectricTestRunner.class)
public class MissionFragmentTest {

    private static final String KEY = "0A1B2C3D";

    private LsaServer lsa;
    private AtlasSoapServer atlas;
    private ProxySelector previous;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Screens.phoneReady();
        lsa = new LsaServer(Paths.get("stubs/servers/lsa-seed.txt"));
        atlas = new AtlasSoapServer(AtlasSoapServer.loadSeed("stubs/servers/atlas/seed.properties"), 0);
        // route returns the selector it replaced, which is kept so tearDown can put it back and
        // later tests don't inherit the route.
        previous = Screens.route("http://127.0.0.1:8085", atlas.getUrl());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountForm settings = new AccountForm();
        settings.setLsaAddress(lsa.start(0));
        settings.setAccount("ACC-100");
        settings.setRegistrationCode("0123456789ABCDEF");
        PreferencesStore.saveIseoCredentials(main, settings);
        Session.getInstance().setAtlasUrl(null);
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        // Idling the main looper lets the tab switch finish before a test touches the mission
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Screens.releaseDevices();
        ProxySelector.setDefault(previous);
        atlas.stop();
        lsa.stop();
    }

    /**
     * Process, then the key comes twice: to the mission scan, then to the validation scan.
     */
    private void run(KeyPeripheral key, int done) {
        main.findViewById(R.id.process_button).performClick();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The mission scan registers through the adapter's LE scan callbacks, and the validation
        // scan through BluetoothLeScanner, so each wait watches a different shadow.
        Screens.await(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // The key is advertised only once the scan is registered.
        Screens.advertise(key);
        Screens.await(() -> !shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().isEmpty());
        Screens.advertise(key);
        String message = main.getString(done);
        // Waits for the alert to show the expected success text, then confirms it so that no
        // dialog is left open for the next phase.
        Screens.await(() -> message.equals(Screens.alertMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive_button).performClick();
    }

    @Test
    public void startAndFinalizeAMission() {
        KeyPeripheral key = Screens.key("00:11:22:33:44:21", KEY + " MH11H 1.8.0");
        ((EditText) main.findViewById(R.id.mission_number_input)).setText("M-1");
        ((EditText) main.findViewById(R.id.secondary_input)).setText("7");
        run(key, R.string.mission_successfully_started);
        assertNull(PreferencesStore.getMissionUncompleted(main));

        main.findViewById(R.id.finalize_tab).performClick();
        run(key, R.string.mission_successfully_returned);
        // The ACK is waited for, because it may arrive after the dialog was confirmed, and only
        // then is the finalize entry checked.
        Screens.await(() -> lsa.getDone().contains("MISSION_ACK ACC-100 " + KEY));
        assertTrue(lsa.getDone().toString(), lsa.getDone().contains("MISSION_FINALIZE ACC-100 " + KEY));
        // The key is made in the test body, not in setUp, so the test shuts it down itself.
        key.shutdown();
    }

    @Test
    public void leavingTheTabStopsTheSearch() {
        ((EditText) main.findViewById(R.id.mission_number_input)).setText("M-1");
        main.findViewById(R.id.process_button).performClick();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Screens.await(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to the third tab must remove the mission scan's callback.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }
}
