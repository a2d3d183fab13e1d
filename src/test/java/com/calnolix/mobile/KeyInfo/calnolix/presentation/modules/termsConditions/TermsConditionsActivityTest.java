/*
 * Drives the terms screen under Robolectric. Its web view loads the English conditions asset, and
 * the accept button records the choice through PreferencesStore and moves on to MainActivity. A
 * stored acceptance makes the screen pass straight on, and back asks for confirmation through an
 * alert. The first test expects no acceptance at the start, so it relies on each test beginning
 * with fresh application state.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.termsConditions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.PreferencesStore;

@RunWith(RobolectricTestRunner.class)
public class TermsConditionsActivityTest {

    /**
     * This is the same application context the screen writes to, so PreferencesStore reads here
     * see the effect of the accept button.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void acceptStoresTheChoiceAndOpensTheMainScreen() {
        TermsConditionsActivity terms = Robolectric.buildActivity(TermsConditionsActivity.class).setup().get();
        assertEquals("file:///android_asset/conditions_en.html",
                shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertFalse(PreferencesStore.isTermsAccepted(context));
        // Nothing has been started before the click, so the later move to MainActivity can only
        // come from accepting.
        assertNull(shadowOf(terms).getNextStartedActivity());

        terms.findViewById(R.id.terms_conditions_accept_button).performClick();

        assertTrue(PreferencesStore.isTermsAccepted(context));
        Screens.follow(terms, MainActivity.class);
        assertTrue(terms.isFinishing());
    }

    @Test
    public void acceptedTermsPassStraightOnOnce() {
        PreferencesStore.acceptTerms(context);
        TermsConditionsActivity terms = Robolectric.buildActivity(TermsConditionsActivity.class).setup().get();
        Screens.follow(terms, MainActivity.class);
        // After the single forward move no second start is queued, so an already accepted start
        // launches MainActivity exactly once.
        assertNull(shadowOf(terms).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeaving() {
        TermsConditionsActivity terms = Robolectric.buildActivity(TermsConditionsActivity.class).setup().get();
        terms.onBackPressed();
        assertEquals(terms.getString(R.string.exit_description), Screens.alertMessage());
        // Pressing the positive button of the exit alert confirms leaving, which finishes the
        // screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive_button).performClick();
        assertTrue(terms.isFinishing());
    }
}
