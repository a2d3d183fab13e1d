/*
 * Tests the main screen. The bottom tabs swap fragments in main_container and set the action bar
 * title, back asks before leaving, the conditions menu shows the terms page in a dialog, and a
 * saved uncompleted mission is announced on start. open builds the activity and idles the main
 * looper so posted work has run before any check; shown reads the fragment now in the container.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.helpers.PreferencesStore;
import app.mission.MissionFragment;
import bluetoothkey.BluetoothKeyFragment;
import keyinfo.ui.KeyInfoFragment;
import placeidentification.PlaceIdentificationFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void eachTabLoadsItsScreen() {
        MainActivity main = open();
        assertTrue(shown(main) instanceof BluetoothKeyFragment);
        // The first tab shows without any click.
        assertEquals(main.getString(R.string.title_bt_key), main.getSupportActionBar().getTitle());
        Class<?>[] screens = {BluetoothKeyFragment.class, MissionFragment.class, KeyInfoFragment.class,
                PlaceIdentificationFragment.class};
        int[] titles = {R.string.title_bt_key, R.string.mission_title, R.string.expiration_key_title,
                R.string.title_place_identification};
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation);
        // The order is 1, 2, 3 and then 0, so coming back to the first tab after leaving it is
        // also checked; the index picks both the expected fragment and its title.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(tab).performClick();
            // Idled so that the fragment transaction from the click is done before shown reads the
            // container.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[tab], shown(main).getClass());
            assertEquals(main.getString(titles[tab]), main.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void backShowsTheExitDialog() {
        MainActivity main = open();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_description), Screens.alertMessage());
        // The negative button closes the dialog and keeps the activity; a second back press opens
        // a new dialog, and its positive button finishes the activity.
        dialog.findViewById(R.id.alert_negative_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive_button).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void conditionsMenuShowsTheTerms() {
        MainActivity main = open();
        // clickMenuItem returns true only when the menu item is handled.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_conditions));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.title_conditions), shadowOf(dialog).getTitle().toString());
        WebView page = (WebView) shadowOf(dialog).getView();
        // The dialog's view is a WebView that loads the terms page from the app's assets.
        assertEquals("file:///android_asset/conditions_en.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void uncompletedMissionIsToldOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // A mission id is saved as uncompleted before the screen opens.
        PreferencesStore.saveMissionUncompleted(context, "0A1B2C3D");
        MainActivity main = open();
        assertEquals(main.getString(R.string.mission_uncompleted_text, "0A1B2C3D"), Screens.alertMessage());
        // Announcing the mission also removes it from the store, so it is told only once.
        assertNull(PreferencesStore.getMissionUncompleted(context));
    }
}
