/*
 * Runs whole Connect sessions of ConfigureKey under Robolectric against a local CellnodeServer and
 * a KeyStandIn, stepping its KeyWorkerThread prompt by prompt. setUp starts the server and points
 * the static settings of CyberKeyAndroid at it. connect builds the screen and takes its worker by
 * reflection. nextPrompt idles the main looper until the worker either waits on an InputManager
 * prompt or ends, and answer fills in that prompt, submits it and hands its result back to the
 * screen. The worker's other started activities are collected in started, and dialog reads the
 * code of the final SuperDialog from them.
 */
package com.calnolix.videxmylocken;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.widget.EditText;
import android.widget.TextView;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cellnode.CellnodeServer;
import keyprotocol.KeyStandIn;

/** One Connect session against the cellnode server stand-in and the key stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureKeyTest {
    /**
     * An Android ID with which no session here is asked to issue the phone. Sessions using it open
     * with the PIN or issue-key prompt, unlike the first test's id.
     */
    private static final String ISSUED_PHONE = "cafe0000cafe0001";

    private CellnodeServer server;
    private KeyStandIn key;
    private ActivityController<ConfigureKey> controller;
    private ConfigureKey screen;
    private KeyWorkerThread worker;
    /**
     * The last InputManager request the worker opened and has not yet had answered. answer clears
     * it, so nextPrompt can tell a fresh prompt from one already handled.
     */
    private Intent promptIntent;
    /**
     * Every other activity the screen started, in start order. The list is kept across nextPrompt
     * calls so started and dialog can search it after the session has ended.
     */
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new CellnodeServer();
        server.start();
        // The session reads these static fields, so each test must set them before connect. The
        // port is only known after server.start, so the server must be started first.
        CyberKeyAndroid.serverAddress = "http://127.0.0.1:" + server.getPort();
        CyberKeyAndroid.serverAccount = "ACME";
        CyberKeyAndroid.lsaEnabled = "0";
        // Granted up front so ConfigureKey runs without asking for permissions. The first test
        // denies the two Bluetooth ones again to walk through the home screen's request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    @After
    public void tearDown() {
        // Only a worker still running is shut down. Tests that already ended or joined their
        // worker leave nothing to do here.
        if (worker != null && worker.isAlive()) {
            worker.shutDown();
        }
        server.stop();
    }

    private void connect(String phoneId) {
        connect(phoneId, new Intent(RuntimeEnvironment.getApplication(), ConfigureKey.class));
    }

    private void connect(String phoneId, Intent open) {
        // The phone id must be in place before setup, because the screen and its worker are
        // created during setup.
        Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Secure.ANDROID_ID, phoneId);
        controller = Robolectric.buildActivity(ConfigureKey.class, open).setup();
        screen = controller.get();
        // The screen keeps its worker in a private field named worker. Reading it lets tests poll,
        // join or shut down the very thread the session runs on.
        worker = ReflectionHelpers.getField(screen, "worker");
    }

    /** Runs the main looper until the worker waits for input (the prompt it opened) or ends (null). */
    private InputManager nextPrompt() {
        // A one-element array lets the lambda set a flag that the return line reads once await has
        // finished.
        boolean[] ended = new boolean[1];
        Screens.await(() -> {
            // read before the drain, so what an ending worker started last is drained too
            ended[0] = !worker.isAlive();
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(InputManager.class.getName())) {
                    promptIntent = i;
                } else {
                    started.add(i);
                }
            }
            // Done when the worker has ended, or when a prompt is pending and the worker is parked
            // in WAITING. A prompt seen while the worker is still running is not yet ready to take
            // its answer.
            return ended[0] || promptIntent != null && worker.getState() == Thread.State.WAITING;
        });
        // The prompt is built from the captured intent as an activity of its own, so the test
        // reads and clicks its real views.
        return ended[0] ? null : Robolectric.buildActivity(InputManager.class, promptIntent).setup().get();
    }

    private void answer(InputManager prompt, String expectedPrompt, String input) {
        assertEquals(expectedPrompt, ((TextView) prompt.findViewById(R.id.prompt_text)).getText().toString());
        ((EditText) prompt.findViewById(R.id.input_field)).setText(input == null ? "" : input);
        // A null input means cancel: the field is emptied and the cancel button pressed. Any other
        // input is typed in and submitted.
        prompt.findViewById(input == null ? R.id.cancel_button : R.id.submit_button).performClick();
        Intent request = promptIntent;
        // promptIntent is cleared before the result goes back, so the next nextPrompt waits for a
        // new request instead of returning this one.
        promptIntent = null;
        // Passes the prompt's result code and intent to the screen under the original request, as
        // the system would for a finished activity.
        shadowOf(screen).receiveResult(request, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
    }

    private String output() {
        return ((TextView) screen.findViewById(R.id.output_text)).getText().toString();
    }

    private Intent started(Class<?> screen) {
        for (Intent i : started) {
            if (i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    /** The result dialog the session ended with. */
    private int dialog() {
        Intent i = started(SuperDialog.class);
        // -1 means no SuperDialog was started, which is how the successful session in the first
        // test ends.
        return i == null ? -1 : i.getIntExtra("dialog", -1);
    }

    @Test
    public void configuresAKeyIssuingThePhoneAndTheKey() throws Exception {
        key = new KeyStandIn("1001", -3600);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        // Connect on the home screen asks for the permissions first
        CyberKeyAndroid home = Robolectric.buildActivity(CyberKeyAndroid.class).setup().get();
        // The home screen first asks SettingsGetter for the stored settings. That start is taken
        // off the queue so the next start checked is ConfigureKey.
        assertEquals(SettingsGetter.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.connect_button).performClick();
        MessageDialog info = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.videx_phone_state_permission_message),
                ((TextView) info.findViewById(R.id.alert_message)).getText().toString());
        info.findViewById(R.id.alert_positive_button).performClick();
        // The request must list the phone state permission and then both Bluetooth permissions, in
        // exactly this order.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN), Arrays.asList(asked));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Request code 1 with all three permissions granted makes the home screen start
        // ConfigureKey with the intent used below.
        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ConfigureKey.class.getName(), open.getComponent().getClassName());
        shadowOf(home).clearNextStartedActivities(); // the system's permission request

        connect("phone-e2e", open);
        // The unissued id leads to issuing the phone first. 5999 is answered with the bad-issue
        // prompt, 5001 is taken, and 7001 is the answer to the issue-key prompt.
        answer(nextPrompt(), screen.getString(R.string.videx_issue_device_prompt), "5999");
        answer(nextPrompt(), screen.getString(R.string.videx_bad_issue_prompt), "5001");
        answer(nextPrompt(), screen.getString(R.string.videx_issue_key_prompt), "7001");
        // null means the worker ended without opening another prompt.
        assertEquals(null, nextPrompt());

        assertEquals(-1, dialog());
        String out = output();
        assertTrue(out, out.contains("Key found: 1001\n"));
        assertTrue(out, out.contains("Battery level: 87\n"));
        assertTrue(out, out.contains("Configured key 1001 successfully\n"));
        assertTrue(out, out.endsWith("\nProcess ended\n"));
        // the clock was corrected, both config rounds reached the key, the last reply was saved
        assertTrue(Math.abs(key.clock() - System.currentTimeMillis() / 1000) <= CellnodeServer.CLOCK_BOUND);
        assertArrayEquals(new byte[]{0x0B, 5, 6, 7, 8}, key.payload);
        // Events are saved on the server under the key number, and the first saved byte is checked
        // on the next line.
        assertNotNull(server.savedEvents("1001"));
        assertEquals('A', server.savedEvents("1001")[0]);
    }

    @Test
    public void missionOnAnLsaServerAsksThePinAgainWhenWrong() throws Exception {
        // With LSA on, the issue-key answer 9001 becomes mission M9001, and the output and saved
        // events are checked under that mission.
        CyberKeyAndroid.lsaEnabled = "1";
        key = new KeyStandIn("1001", 0);
        key.alarm = true; // the key sends its lock list instead of its events
        connect(ISSUED_PHONE);
        answer(nextPrompt(), screen.getString(R.string.videx_issue_key_prompt), "9001");
        answer(nextPrompt(), screen.getString(R.string.videx_pin_prompt), "1111");
        // A wrong PIN brings the bad-PIN prompt instead of ending the session, and the second PIN,
        // 1234, is accepted.
        answer(nextPrompt(), screen.getString(R.string.videx_bad_pin_prompt), "1234");
        assertEquals(null, nextPrompt());
        assertTrue(output(), output().contains("PIN accepted\nConfigured key 1001 with mission M9001\n"));
        assertArrayEquals(new byte[]{0x4A, 0x4B, 0x4C, 0x4D, 0x4E}, key.payload);
        assertNotNull(server.savedEvents("M9001"));
        // the PINs entered never reach the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Every captured log line is scanned, so logging either entered PIN anywhere fails the
            // test.
            assertFalse(item.msg, item.msg.contains("1111") || item.msg.contains("1234"));
        }
    }

    @Test
    public void cancelEndsTheSession() throws Exception {
        key = new KeyStandIn("1002", 0);
        connect(ISSUED_PHONE);
        // Cancelling the first prompt finishes the screen. The rest of the test checks that the
        // worker then ends with dialog 1 and writes nothing to the key.
        answer(nextPrompt(), screen.getString(R.string.videx_pin_prompt), null);
        assertTrue(screen.isFinishing());
        // The screen is destroyed and the worker joined with a ten-second bound, so the worker has
        // ended before its last started activities are drained.
        controller.pause().stop().destroy();
        worker.join(10000);
        assertFalse(worker.isAlive());
        // Called only to drain what the ended worker started, so that dialog can find the
        // SuperDialog.
        nextPrompt();
        assertEquals(1, dialog());
        assertEquals(0, key.payload.length);
    }

    @Test
    public void backOnThePinPromptEndsTheSession() throws Exception {
        key = new KeyStandIn("1002", 0);
        connect(ISSUED_PHONE);
        InputManager prompt = nextPrompt();
        // Back goes through the prompt's dispatcher. The result it leaves is delivered by hand as
        // in answer, using the promptIntent that is still set.
        prompt.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(screen).receiveResult(promptIntent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        worker.join(10000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void shutDownBeforeThePinPromptWaitsEndsTheSession() throws Exception {
        key = new KeyStandIn("1002", 0);
        // currentState is static, so it is cleared of any value left by an earlier test before the
        // worker can set it.
        KeyWorkerThread.currentState = null;
        connect(ISSUED_PHONE);
        // the worker pauses half a second between choosing the PIN prompt and waiting for it
        Screens.await(() -> KeyWorkerThread.currentState == KeyWorkerThread.WorkerState.PIN);
        // Shutting down inside that pause must still end the worker rather than leave it waiting
        // for an answer.
        worker.shutDown();
        worker.join(10000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void screenRecreatedWithoutItsWorkerTakesInputAndCloses() {
        Bundle saved = new Bundle();
        saved.putInt("WT_ID", -1); // the worker died with its process: no thread has the saved id
        // Restoring with a saved id that no thread has gives a screen without a worker.
        controller = Robolectric.buildActivity(ConfigureKey.class).setup(saved);
        // A result under request code 2 reaches a screen with no worker to hand the input to, and
        // the call must not throw.
        controller.get().onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("INPUT", "5999"));
        // a cancel while the last worker was issuing a key
        KeyWorkerThread.currentState = KeyWorkerThread.WorkerState.ISSUEKEY;
        // A cancel then finishes the screen even though no worker is there to end.
        controller.get().onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingTheScreenBeforeAnyInputEndsTheSession() throws Exception {
        key = new KeyStandIn("1002", 0);
        connect(ISSUED_PHONE);
        screen.finish();
        controller.pause().stop().destroy();
        worker.join(10000);
        assertFalse(worker.isAlive());
        // a worker shut down before it runs ends too
        worker = new KeyWorkerThread(screen);
        worker.shutDown();
        worker.start();
        worker.join(10000);
        assertFalse(worker.isAlive());
        // Neither worker wrote anything to the key.
        assertEquals(0, key.payload.length);
    }

    @Test
    public void missingCatalogShowsItsDialogAndSettings() throws Exception {
        // The server knows no catalog for this account, so the session ends with dialog 5 and also
        // opens Settings.
        CyberKeyAndroid.serverAccount = "NOPE";
        key = new KeyStandIn("1002", 0);
        connect(ISSUED_PHONE);
        assertEquals(null, nextPrompt());
        assertEquals(5, dialog());
        assertNotNull(started(Settings.class));

        // Building the SuperDialog from its intent shows the alert, whose message reports the
        // missing catalog.
        Robolectric.buildActivity(SuperDialog.class, started(SuperDialog.class)).setup();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.videx_catalog_missing), shadowOf(shown).getMessage().toString());
    }

    @Test
    public void highSecurityKeyIsRefused() throws Exception {
        key = new KeyStandIn("1002", 0);
        // A high-security key ends the session without any prompt, with dialog 6.
        key.highSecurity = true;
        connect(ISSUED_PHONE);
        assertEquals(null, nextPrompt());
        assertEquals(6, dialog());
    }

    @Test
    public void unreadableKeyDataEndsWithBadDataFile() throws Exception {
        // key 1003 is seeded uninitialized: the session initializes it first
        key = new KeyStandIn("1003", 0);
        // Unreadable key files end the session with dialog 9 before any payload is written.
        key.corruptFiles = true;
        connect(ISSUED_PHONE);
        assertEquals(null, nextPrompt());
        assertEquals(9, dialog());
        assertEquals(0, key.payload.length);
    }
}
