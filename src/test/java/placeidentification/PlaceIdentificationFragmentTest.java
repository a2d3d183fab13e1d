/*
 * Exercises the place identification screen of MainActivity against a local LsaServer. The LSA
 * address from the string resources is routed to the server, and the fourth bottom-navigation item
 * opens the screen. Each test fills customer, location code and cylinder number, presses identify
 * and checks the alert text, the field error and the identify button state. tearDown restores the
 * previous ProxySelector and stops the server, so later tests see the original routing.
 */
package placeidentification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
public class PlaceIdentificationFragmentTest {

    private LsaServer server;
    private ProxySelector previous;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new LsaServer(Paths.get("stubs/servers/lsa-seed.txt"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The returned selector is the one in place before routing, kept for tearDown.
        previous = Screens.route(main.getString(R.string.lsa_server_address), server.start(0));
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        // Lets the fragment switch finish before fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ProxySelector.setDefault(previous);
        server.stop();
    }

    /**
     * All three fields are set before the click so the identify action reads the new values.
     */
    private void identify(String customer, String location, String cylinder) {
        ((EditText) main.findViewById(R.id.key_cylinder_customer_field)).setText(customer);
        ((EditText) main.findViewById(R.id.key_cylinder_location_code_field)).setText(location);
        ((EditText) main.findViewById(R.id.key_cylinder_number_field)).setText(cylinder);
        main.findViewById(R.id.identify_lock_button).performClick();
    }

    @Test
    public void showsThePlaceOfACylinder() {
        identify("CUST-1", "LOC-7", "42");
        // The button is checked right after the click, before the reply arrives, so it is disabled
        // while the request is in flight.
        assertFalse(main.findViewById(R.id.identify_lock_button).isEnabled());
        Screens.await(() -> Screens.alertMessage() != null);
        assertEquals("Building A, room 104", Screens.alertMessage());
        // Once the answer is shown, the button is enabled again for another request.
        assertTrue(main.findViewById(R.id.identify_lock_button).isEnabled());
    }

    @Test
    public void unknownCylinderShowsTheServerMessage() {
        identify("CUST-1", "LOC-7", "43");
        Screens.await(() -> Screens.alertMessage() != null);
        // Only the cylinder number is asserted, because the server's wording may vary; the message
        // is the failure text.
        assertTrue(Screens.alertMessage(), Screens.alertMessage().contains("43"));
    }

    @Test
    public void emptyLocationCodeIsMarked() {
        identify("CUST-1", "", "42");
        // An empty location code is flagged on its own layout.
        assertEquals(main.getString(R.string.location_code_empty),
                ((TextInputLayout) main.findViewById(R.id.key_cylinder_location_code_field_layout)).getError().toString());
        // No alert means no request was sent.
        assertNull(Screens.alertMessage());
    }
}
