/*
 * Checks that each of the three key tiles on the main screen's first tab starts its own activity,
 * by clicking the tile and reading the class name from the next intent that the Robolectric shadow
 * recorded. Before the third tile is clicked, a gate and an action are put in the shared Session,
 * so that opening plain key validation has something to clear.
 */
package bluetoothkey;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.IseoKeyValidationActivity;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoRedKey.IseoRedKeyActivity;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.main.MainActivity;
import com.calnolix.videxmylocken.CyberKeyAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import account.Account;
import gate.Gate;
import session.Session;

@RunWith(RobolectricTestRunner.class)
public class BluetoothKeyFragmentTest {

    /**
     * Returns the class name of the activity the click asked to start. getNextStartedActivity
     * removes that intent from the shadow's queue, so each call sees only its own tile's launch.
     */
    private String opened(MainActivity main, int tile) {
        main.findViewById(tile).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so that work posted during setup has run before any tile is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IseoRedKeyActivity.class.getName(), opened(main, R.id.iseo_red_key_layout));
        assertEquals(CyberKeyAndroid.class.getName(), opened(main, R.id.videx_key_layout));

        // a red-key run that was left keeps its gate and action: plain validation drops them
        Session.getInstance().setGate(new Gate("G-1", "Main entrance", "Building A"));
        Session.getInstance().setAccount(Account.READ_EVENTS);
        assertEquals(IseoKeyValidationActivity.class.getName(), opened(main, R.id.iseo_key_layout));
        assertFalse(Session.getInstance().hasAccount());
        assertNull(Session.getInstance().getGate());
    }
}
