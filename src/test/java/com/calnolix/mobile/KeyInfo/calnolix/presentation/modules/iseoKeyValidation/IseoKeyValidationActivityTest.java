/*
 * Runs the key validation screen against a local LSA server and an Atlas server reached through
 * Screens.route. setUp stores credentials that point at the LSA server's free port and empties the
 * Session. tearDown releases the device layer, restores the proxy selector and then stops both
 * servers. One case waits for scanning to start, makes a fake key advertise and waits for the
 * success text with its serial; the other feeds refused permission results and checks the alert
 * text for each.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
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

import java.net.ProxySelector;
import java.nio.file.Paths;

import app.helpers.PreferencesStore;
import app.request.AccountForm;
import atlas.AtlasSoapServer;
import bluetooth.KeyPeripheral;
import lsa.LsaServer;
import session.Session;

@RunWith(RobolectricTestRunner.class)
public class IseoKeyValidationActivityTest {

    private LsaServer lsa;
    private AtlasSoapServer atlas;
    /**
     * The selector that route replaced; tearDown puts it back so that later tests connect as
     * before.
     */
    private ProxySelector previous;

    @Before
    public void setUp() throws Exception {
        Screens.phoneReady();
        lsa = new LsaServer(Paths.get("stubs/servers/lsa-seed.txt"));
        // Port 0 lets the system pick a free port; getUrl gives the address that route forwards
        // to.
        atlas = new AtlasSoapServer(AtlasSoapServer.loadSeed("stubs/servers/atlas/seed.properties"), 0);
        // the Atlas URL that the LSA seed gives the account
        previous = Screens.route("http://127.0.0.1:8085", atlas.getUrl());
        AccountForm settings = new AccountForm();
        // start(0) binds a free port and returns the server's address, which becomes the app's LSA
        // address.
        settings.setLsaAddress(lsa.start(0));
        settings.setAccount("ACC-100");
        settings.setRegistrationCode("0123456789ABCDEF");
        PreferencesStore.saveIseoCredentials(RuntimeEnvironment.getApplication(), settings);
        // The Session is a singleton, so it is cleared to keep a gate, action or Atlas URL left by
        // another test from carrying over.
        Session.getInstance().clear();
        Session.getInstance().setAtlasUrl(null);
    }

    @After
    public void tearDown() {
        Screens.releaseDevices();
        ProxySelector.setDefault(previous);
        atlas.stop();
        lsa.stop();
    }

    @Test
    public void validatesTheKeyThatComes() {
        IseoKeyValidationActivity validation = Robolectric.buildActivity(IseoKeyValidationActivity.class).setup().get();
        TextView status = validation.findViewById(R.id.iseo_search_status);
        String searching = validation.getString(R.string.searching_state);
        // Scanning starts asynchronously, so the test waits for the searching text, after which
        // the search button should read stop.
        Screens.await(() -> searching.equals(status.getText().toString()));
        assertEquals(validation.getString(R.string.stop_key_button),
                ((TextView) validation.findViewById(R.id.search_iseo_key_button)).getText().toString());

        // The key text gives serial 1234, so the expected success message is formatted with
        // "1234".
        KeyPeripheral key = Screens.key("00:11:22:33:44:11", "1234 MH11H 1.8.0");
        // The key advertises only after scanning has started, because advertise reaches only the
        // scans active at that moment.
        Screens.advertise(key);
        String success = validation.getString(R.string.validation_success_state, "1234");
        Screens.await(() -> success.equals(status.getText().toString()));
        key.shutdown();
    }

    @Test
    public void refusedPermissionsAskAgainEachWithItsText() {
        IseoKeyValidationActivity validation = Robolectric.buildActivity(IseoKeyValidationActivity.class).setup().get();
        String[] bluetooth = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The rationale flag is set for each permission, so the refusals count as ones the user
        // may be asked about again, the case in which the alert texts are expected.
        for (String permission : new String[]{bluetooth[0], bluetooth[1], location[0]}) {
            shadowOf(validation.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // Two denials; the location request holds one permission, so only the first entry pairs
        // with it.
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Called directly with request code 1, with no permission dialog involved; each call's
        // alert replaces the last one, so the message is read after each call.
        validation.onRequestPermissionsResult(1, bluetooth, refused);
        assertEquals(validation.getString(R.string.not_accepted_bluetooth_permissions_message), Screens.alertMessage());
        validation.onRequestPermissionsResult(1, location, refused);
        assertEquals(validation.getString(R.string.not_accepted_location_permissions_message), Screens.alertMessage());
    }
}
