/*
 * Checks under Robolectric that the splash screen, once created, moves on to the terms screen and
 * finishes itself.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.splash;

import static org.junit.Assert.assertTrue;

import com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.termsConditions.TermsConditionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensTheTermsAndLeaves() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Screens.follow is given the splash activity and the screen it must lead to. The
        // finishing check after it shows the splash does not stay behind that screen.
        Screens.follow(splash, TermsConditionsActivity.class);
        assertTrue(splash.isFinishing());
    }
}
