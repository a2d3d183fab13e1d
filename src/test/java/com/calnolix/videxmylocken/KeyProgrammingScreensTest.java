/*
 * Covers the screens around key programming under Robolectric. Settings writes settings.txt, and
 * the home screen CyberKeyAndroid loads it through SettingsGetter or sends the user to Settings.
 * The tests also cover the Connect button's permission flow and CustomEditTextView taking its
 * drawables from attributes. startHome plays the system's part by running SettingsGetter and
 * returning its result to the home screen, which only then decides whether to open Settings.
 */
package com.calnolix.videxmylocken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class KeyProgrammingScreensTest {

    /**
     * The single permission used when feeding denial results to onRequestPermissionsResult.
     */
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    /** Starts the home screen and hands it SettingsGetter's answer, as the system would. */
    private CyberKeyAndroid startHome() {
        CyberKeyAndroid home = Robolectric.buildActivity(CyberKeyAndroid.class).setup().get();
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsGetter.class.getName(), request.getComponent().getClassName());
        // SettingsGetter is built from the exact intent the home screen sent, finishes at once,
        // and its result is passed back under that request.
        SettingsGetter getter = Robolectric.buildActivity(SettingsGetter.class, request).setup().get();
        assertTrue(getter.isFinishing());
        shadowOf(home).receiveResult(request, shadowOf(getter).getResultCode(), shadowOf(getter).getResultIntent());
        return home;
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Takes the next queued start off the queue, or returns null when there is none, so
        // consecutive calls see consecutive starts.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void savedSettingsAreLoadedByTheHomeScreen() throws Exception {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        ((EditText) settings.findViewById(R.id.address_field)).setText("exampleportal.test/base");
        ((EditText) settings.findViewById(R.id.account_field)).setText("ACME");
        settings.findViewById(R.id.save_button).performClick();
        assertTrue(settings.isFinishing());
        // the hosted address forces LSA mode, which adds the port after the host
        try (FileInputStream in = settings.openFileInput("settings.txt")) {
            assertEquals("http://exampleportal.test:80/base\tACME\t1", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The static fields are cleared so the values checked next can only come from reading the
        // file.
        CyberKeyAndroid.serverAddress = CyberKeyAndroid.serverAccount = CyberKeyAndroid.lsaEnabled = null;

        CyberKeyAndroid home = startHome();
        assertEquals("http://exampleportal.test:80/base", CyberKeyAndroid.serverAddress);
        assertEquals("ACME", CyberKeyAndroid.serverAccount);
        assertEquals("1", CyberKeyAndroid.lsaEnabled);
        // With valid settings present, the home screen starts nothing further.
        assertNull(nextStarted(home));

        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("ACME", ((EditText) again.findViewById(R.id.account_field)).getText().toString());
        // Reopening Settings fills its fields from the saved file, including the LSA box that the
        // address switched on.
        assertTrue(((CheckBox) again.findViewById(R.id.lsa_check_box)).isChecked());
    }

    @Test
    public void missingSettingsOpenTheSettingsScreen() {
        CyberKeyAndroid home = startHome();
        // With no file the home screen opens Settings, and Connect does the same while settings
        // are still missing.
        assertEquals(Settings.class.getName(), nextStarted(home));
        home.findViewById(R.id.connect_button).performClick();
        assertEquals(Settings.class.getName(), nextStarted(home));
    }

    @Test
    public void anEmptySettingsFileOpensTheSettingsScreen() throws Exception {
        // An existing but empty file is handled like a missing one, and the address field stays
        // blank.
        RuntimeEnvironment.getApplication().openFileOutput("settings.txt", Activity.MODE_PRIVATE).close();
        CyberKeyAndroid home = startHome();
        assertEquals(Settings.class.getName(), nextStarted(home));
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("", ((EditText) settings.findViewById(R.id.address_field)).getText().toString());
    }

    private CyberKeyAndroid homeWithSettings() {
        CyberKeyAndroid home = Robolectric.buildActivity(CyberKeyAndroid.class).setup().get();
        // The address and account are set after setup, so they are in place by the time Connect is
        // pressed.
        CyberKeyAndroid.serverAddress = "http://127.0.0.1:9";
        CyberKeyAndroid.serverAccount = "ACME";
        return home;
    }

    @Test
    public void connectWithPermissionOpensConfigureKey() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        CyberKeyAndroid home = homeWithSettings();
        home.findViewById(R.id.connect_button).performClick();
        // With all three permissions granted, Connect goes straight to ConfigureKey without the
        // information dialog.
        assertEquals(ConfigureKey.class.getName(), nextStarted(home));
    }

    @Test
    public void permissionDeniedShowsRationaleOrSnackbar() {
        CyberKeyAndroid home = homeWithSettings();
        // When the system reports that a rationale should be shown, a denial opens a MessageDialog
        // with the rationale text.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        home.onRequestPermissionsResult(1, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        MessageDialog rationale = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.videx_phone_state_rationale_message),
                ((TextView) rationale.findViewById(R.id.alert_message)).getText().toString());

        // "never ask again": a snackbar whose action opens the app's system settings
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        home.onRequestPermissionsResult(1, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        // The snackbar appears through the main looper, so the looper is idled before its views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View action = home.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(action);
        assertEquals(home.getString(R.string.permissions_need_message),
                ((TextView) home.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        action.performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        // The snackbar action opens this app's details page in system settings, addressed by a
        // package: URI.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + home.getPackageName(), details.getDataString());
    }

    @Test
    public void editTextTakesItsDrawablesFromAttributes() {
        Activity activity = Robolectric.buildActivity(Settings.class).setup().get();
        // The attribute set is built in code and names left and bottom drawables and a tint. Top
        // and right stay unset, as the null checks below expect.
        CustomEditTextView field = new CustomEditTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftDrawable, "@drawable/ic_ok")
                .addAttribute(R.attr.bottomDrawable, "@drawable/ic_error")
                .addAttribute(R.attr.tintColor, "#ff0000")
                .build());
        Drawable[] sides = field.getCompoundDrawables();
        assertNotNull(sides[0]);
        assertNull(sides[1]);
        assertNull(sides[2]);
        assertNotNull(sides[3]);
        // The view gives the left drawable bounds matching its own intrinsic size.
        assertEquals(sides[0].getIntrinsicWidth(), sides[0].getBounds().width());
    }
}
