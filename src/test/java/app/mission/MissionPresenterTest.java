/*
 * Runs MissionPresenter against a local LSA server, checking the recorded view calls, scanner and
 * connector actions, and the server's done log. setUp builds the presenter and injects its four
 * services. It then attaches the view and starts the presenter before saving credentials and
 * calling loadCredentials, so the presenter holds the saved account. Tests fire scanner and
 * connector callbacks by hand to play the scan, connection and validation steps of each mission
 * phase.
 */
package app.mission;

import static com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.PresenterLifecycle;
import app.helpers.PreferencesStore;
import app.presenter.ActionPresenter;
import app.presenter.ConfigFlagPresenter;
import app.presenter.LifecyclePresenter;
import app.presenter.PermissionPresenter;
import app.presenter.PrimaryTextPresenter;
import app.presenter.Recorders;
import app.presenter.StatePresenter;
import app.request.AccountForm;
import device.connect.ConnectionType;
import lsa.LsaServer;
import session.Session;

/** MissionPresenter with a recording view and scanner/connector, against the LSA server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MissionPresenterTest {

    private static final String KEY = "0A1B2C3D";

    /**
     * Each entry is a view method name, followed by its arguments in brackets when it has any,
     * which is the form text() builds.
     */
    private final List<String> calls = new ArrayList<>();
    private final Recorders.Scanner scanner = new Recorders.Scanner();
    private final Recorders.Connector connector = new Recorders.Connector();
    private LsaServer server;
    private Activity activity;
    private MissionView view;
    private MissionPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = new LsaServer(Paths.get("stubs/servers/lsa-seed.txt"));
        String address = server.start(0);
        Session.getInstance().setAtlasUrl(null);
        activity = Robolectric.buildActivity(Activity.class).create().get();
        presenter = PresenterFactory.createPresenter(new ActionPresenter(scanner), new LifecyclePresenter(connector), activity);
        PresenterInjector.injectAtlasUrlService(presenter, new PrimaryTextPresenter());
        PresenterInjector.injectStartService(presenter, new PermissionPresenter());
        PresenterInjector.injectFinalizeService(presenter, new StatePresenter());
        PresenterInjector.injectAckService(presenter, new ConfigFlagPresenter());
        view = Recorders.view(MissionView.class, calls);
        presenter.attachView(view);
        PresenterLifecycle.start(presenter);
        AccountForm settings = new AccountForm();
        settings.setLsaAddress(address);
        settings.setAccount("ACC-100");
        settings.setRegistrationCode("0123456789ABCDEF");
        PreferencesStore.saveIseoCredentials(activity, settings);
        presenter.loadCredentials();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id, Object... args) {
        // Wraps the formatted resource in brackets, so it matches how the recorded view writes its
        // argument list.
        return "[" + String.format(activity.getString(id), args) + "]";
    }

    /** Scan started and the key found; waits for the device session to be opened. */
    private void findKeyAndConnect() throws InterruptedException {
        scanner.callback.onScanStarted();
        scanner.callback.onDeviceFound(KEY);
        // connects is counted before waiting, so the wait needs a new connect even when an earlier
        // phase already connected.
        int connects = Collections.frequency(connector.actions, "connect");
        await(() -> Collections.frequency(connector.actions, "connect") > connects);
        connector.listener.notifySearchStarted(5);
        // The key reported found is the one scanned, so the mission goes on.
        connector.listener.notifyF9000Found(KEY);
    }

    @Test
    public void missingSettingsAndEmptyNumber() {
        presenter.startMissionWith(MissionPhase.START, "", "");
        // With credentials loaded, the empty mission number is the only complaint.
        assertEquals(List.of("showMissionNumberEmpty"), calls);
        PreferencesStore.saveIseoCredentials(activity, new AccountForm());
        presenter.loadCredentials();
        presenter.startMissionWith(MissionPhase.START, "M-1", "");
        // After an empty AccountForm is saved and reloaded, a valid number fails on missing
        // settings.
        assertEquals(List.of("showMissionNumberEmpty", "showSettingsMissing"), calls);
        // Neither failure starts a scan.
        assertTrue(scanner.actions.isEmpty());
    }

    @Test
    public void finalizeRun() throws Exception {
        presenter.startMissionWith(MissionPhase.START, "M-1", "7");
        findKeyAndConnect();
        connector.listener.notifyValidationSuccess();
        presenter.startMissionWith(MissionPhase.FINALIZE, "", "");
        findKeyAndConnect();
        // In the finalize phase even a LOGICAL validation error ends with the
        // returned-successfully dialog and a MISSION_FINALIZE entry on the server.
        connector.listener.notifyValidationError(ConnectionType.LOGICAL);
        assertTrue(calls.contains("showSuccessDialog " + text(R.string.mission_successfully_returned)));
        assertTrue(server.getDone().contains("MISSION_FINALIZE ACC-100 " + KEY));
    }

    @Test
    public void refusedStartShowsServerMessage() throws Exception {
        presenter.startMissionWith(MissionPhase.START, "M-1", "7");
        scanner.callback.onScanStarted();
        scanner.callback.onDeviceFound("FFFF");
        // The server refuses the unknown key, and its own message is shown in the dialog.
        await(() -> calls.contains("showErrorDialog [Unknown key: FFFF]"));
        // The refused key gets no further than the scan: the scanner is started and then
        // destroyed.
        assertEquals(List.of("start", "destroy"), scanner.actions);
    }

    @Test
    public void differentKeyStopsMission() throws Exception {
        presenter.startMissionWith(MissionPhase.START, "M-1", "7");
        findKeyAndConnect();
        connector.listener.notifyF9000Found("99999999");
        assertTrue(calls.contains("showErrorDialog " + text(R.string.different_key_mission_error)));
        // A key other than the scanned one ends the mission, and the connector is destroyed after
        // its single connect.
        assertEquals(List.of("connect", "destroy"), connector.actions);
    }

    @Test
    public void deviceEventsAfterTheViewIsGoneReachNoView() throws Exception {
        presenter.startMissionWith(MissionPhase.START, "M-1", "7");
        findKeyAndConnect();
        calls.clear();
        PresenterLifecycle.stop(presenter);
        // With the presenter stopped and no view attached, the device events below must be dropped
        // instead of reaching a view.
        presenter.attachView(null); // the destroyed view was collected
        connector.listener.notifyBluetoothPermissionMissing();
        connector.listener.notifyLocationPermissionMissing();
        connector.listener.notifyF9000Found("99999999");
        assertEquals(List.of(), calls);
    }

    @Test
    public void validationResultKinds() throws Exception {
        int[] texts = {R.string.logical_validation_error_state, R.string.physical_validation_error_state,
                R.string.http_validation_error_state, R.string.bluetooth_validation_error_state};
        // The two arrays pair by index: each ConnectionType with the error text it should produce,
        // formatted with the key id.
        ConnectionType[] kinds = {ConnectionType.LOGICAL, ConnectionType.PHYSICAL, ConnectionType.HTTP_PHYSICAL,
                ConnectionType.BLUETOOTH};
        for (int i = 0; i < kinds.length; i++) {
            // Each pass starts a fresh START phase on the same presenter, with an empty secondary
            // input.
            presenter.startMissionWith(MissionPhase.START, "M-1", "");
            findKeyAndConnect();
            connector.listener.notifyValidationError(kinds[i]);
            // The type name is the assertion message, so a failure shows which kind went wrong.
            assertTrue(kinds[i].name(), calls.contains("showErrorDialog " + text(texts[i], KEY)));
        }
    }
}
