/*
 * Tests the ISEO settings screen against the shared preferences store and the Session. The first
 * case seeds old credentials and an Atlas URL, saves new values and checks that they are stored,
 * the Atlas URL is cleared and the activity finishes with RESULT_OK. The second enters a bad
 * address and empty fields, then checks that errors show on the text-input layouts, nothing is
 * stored and the screen stays open.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeySettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.PreferencesStore;
import app.request.AccountForm;
import session.Session;

@RunWith(RobolectricTestRunner.class)
public class IseoKeySettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Types into the three fields and then presses save, which runs the screen's checks on them.
     */
    private void fill(Activity settings, String address, String account, String code) {
        ((EditText) settings.findViewById(R.id.iseo_settings_lsa_address_field)).setText(address);
        ((EditText) settings.findViewById(R.id.iseo_settings_lsa_account_field)).setText(account);
        ((EditText) settings.findViewById(R.id.iseo_settings_lsa_registration_code_field)).setText(code);
        settings.findViewById(R.id.save_iseo_settings_button).performClick();
    }

    @Test
    public void savesTheSettingsAndDropsTheOldAtlasServer() {
        AccountForm old = new AccountForm();
        old.setLsaAddress("http://10.1.1.1");
        old.setAccount("ACC-1");
        old.setRegistrationCode("OLD");
        PreferencesStore.saveIseoCredentials(context, old);
        // Seeded so the test can see that saving clears it.
        Session.getInstance().setAtlasUrl("http://atlas.old");

        IseoKeySettingsActivity settings = Robolectric.buildActivity(IseoKeySettingsActivity.class).setup().get();
        // On start the screen fills its address field from the stored credentials.
        assertEquals("http://10.1.1.1", ((EditText) settings.findViewById(R.id.iseo_settings_lsa_address_field)).getText().toString());
        fill(settings, "http://127.0.0.1:8085", "ACC-100", "0123456789ABCDEF");

        AccountForm saved = PreferencesStore.loadIseoCredentials(context);
        assertEquals("http://127.0.0.1:8085", saved.getLsaAddress());
        assertEquals("ACC-100", saved.getAccount());
        assertEquals("0123456789ABCDEF", saved.getRegistrationCode());
        assertNull(Session.getInstance().getAtlasUrl());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void wrongAddressAndEmptyFieldsAreMarked() {
        IseoKeySettingsActivity settings = Robolectric.buildActivity(IseoKeySettingsActivity.class).setup().get();
        // An address that is not a URL, with the account and registration code both left empty.
        fill(settings, "not an address", "", "");
        assertEquals(settings.getString(R.string.address_ip_wrong_format),
                ((TextInputLayout) settings.findViewById(R.id.iseo_settings_lsa_address_field_layout)).getError().toString());
        assertEquals(settings.getString(R.string.account_empty),
                ((TextInputLayout) settings.findViewById(R.id.iseo_settings_lsa_account_field_layout)).getError().toString());
        // Nothing was saved, so the stored address is still null.
        assertNull(PreferencesStore.loadIseoCredentials(context).getLsaAddress());
        assertFalse(settings.isFinishing());
    }
}
