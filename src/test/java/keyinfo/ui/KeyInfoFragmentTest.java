/*
 * Exercises the key info screen of MainActivity against a local LsaServer. setUp points the LSA
 * address from the string resources at the server and opens the screen. Each test then fills the
 * key number and customer fields, presses check and reads the alert text or field error. tearDown
 * restores the previous ProxySelector and stops the server, so routing does not leak into other
 * tests.
 */
package keyinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.main.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ProxySelector;
import java.nio.file.Paths;

import lsa.LsaServer;

@RunWith(RobolectricTestRunner.class)
public class KeyInfoFragmentTest {

    private LsaServer server;
    private ProxySelector previous;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new LsaServer(Paths.get("stubs/servers/lsa-seed.txt"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Screens.route returns the ProxySelector it replaced, which tearDown puts back.
        previous = Screens.route(main.getString(R.string.lsa_server_address), server.start(0));
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(2).performClick();
        // Runs the pending main-looper work so the screen is shown before fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ProxySelector.setDefault(previous);
        server.stop();
    }

    /**
     * Fills both fields, then clicks check, so validation sees the new values.
     */
    private void check(String number, String customer) {
        ((EditText) main.findViewById(R.id.key_info_number_field)).setText(number);
        ((EditText) main.findViewById(R.id.key_info_customer_field)).setText(customer);
        main.findViewById(R.id.key_info_check_button).performClick();
    }

    @Test
    public void showsTheExpirationOfAKeyEnteredWithSpaces() {
        // The spaces are stripped, so the alert names key 0012345.
        check("00 123 45", "CUST-1");
        // The request completes off the test thread, so the test polls for the alert.
        Screens.await(() -> Screens.alertMessage() != null);
        assertEquals("Key 0012345 valid until 31/12/2027", Screens.alertMessage());
    }

    @Test
    public void emptyKeyNumberIsMarked() {
        check("", "CUST-1");
        assertEquals(main.getString(R.string.key_number_error),
                ((TextInputLayout) main.findViewById(R.id.key_info_number_field_layout)).getError().toString());
        // An empty number is flagged on its layout, and no request is made, so no alert appears.
        assertNull(Screens.alertMessage());
    }

    @Test
    public void unknownKeyShowsTheServerMessage() {
        check("999", "CUST-1");
        Screens.await(() -> Screens.alertMessage() != null);
        // The server's message is shown unchanged.
        assertEquals("Unknown key: 999", Screens.alertMessage());
    }
}
