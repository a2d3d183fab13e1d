/*
 * Drives the whole app in one Robolectric run. It starts the LSA, Atlas and cellnode servers and
 * launches SplashActivity. Each time a click starts an activity, it builds that activity from the
 * started intent and makes it the current screen. The current field is the one piece of shared
 * state: click, type, tabs and show all act on it, so the tour must set it back to the main screen
 * before clicking that screen's views again. show idles the looper, chooses the screen or its
 * showing dialog, prints the texts that collect gathers and renders a PNG 480 pixels wide,
 * numbered by count.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Paths;

import atlas.AtlasSoapServer;

import cellnode.CellnodeServer;
import lsa.LsaServer;

/**
 * The app's start (README): starts the stand-in servers on the addresses the app and the seeds
 * name, runs SplashActivity as Android would, following each started activity, and walks through
 * the screens. Each screen it reaches is drawn to target/screens/NN-name.png and printed with its
 * activity and visible texts. Not part of the test suite (run it with -Dtest=ScreenTour).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTour {

    /**
     * Output folder, relative to the working directory; tour creates it before the first picture
     * is written.
     */
    private final File folder = new File("target/screens");
    /**
     * Running number of pictures taken; show increments it before using it, so the first file is
     * numbered 01.
     */
    private int count;
    /**
     * Activity that click, type, tabs and show act on; follow replaces it with each newly started
     * activity.
     */
    private Activity current;

    @Test
    public void tour() throws Exception {
        folder.mkdirs();
        Screens.phoneReady();
        String lsaAddress = RuntimeEnvironment.getApplication().getString(R.string.lsa_server_address);
        LsaServer lsa = new LsaServer(Paths.get("stubs/servers/lsa-seed.txt"));
        lsa.start(URI.create(lsaAddress).getPort());
        AtlasSoapServer atlas = new AtlasSoapServer(AtlasSoapServer.loadSeed("stubs/servers/atlas/seed.properties"), 8085);
        CellnodeServer cellnode = new CellnodeServer();
        cellnode.start();
        // The finally block stops all three servers even when a step fails or a wait times out, so
        // their ports are released.
        try {
            // Splash runs as Android would run it, and the first activity it starts is the terms
            // screen.
            current = Robolectric.buildActivity(SplashActivity.class).setup().get();
            follow("terms");
            click(R.id.terms_conditions_accept_button, "main");
            // The tabs are read once from the main screen and reused later; they stay valid
            // because the same main activity object is kept and made current again.
            View[] tabs = tabs();
            String[] names = {"bluetooth-key", "assignment", "key-expiration", "place-identification"};
            // The loop starts at 1 because tab 0 is already showing when the main screen opens;
            // names[0] is never used by the loop.
            for (int tab = 1; tab < 4; tab++) {
                tabs[tab].performClick();
                show(names[tab]);
            }
            type(R.id.key_cylinder_customer_field, "CUST-1");
            type(R.id.key_cylinder_location_code_field, "LOC-7");
            type(R.id.key_cylinder_number_field, "42");
            click(R.id.identify_lock_button, null);
            // The lock identification answers asynchronously, so the tour polls until an alert
            // dialog shows instead of idling only once.
            Screens.await(() -> Screens.alertMessage() != null);
            show("place-found");
            // Dismissed so that it no longer counts as the latest showing dialog and is not drawn
            // over later screens of the same activity.
            ShadowDialog.getLatestDialog().dismiss();

            // Switches to tab 1 and idles before the settings item is triggered on the toolbar
            // menu; main keeps the main activity so the tour can come back to it once settings
            // finishes.
            tabs[1].performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((androidx.appcompat.widget.Toolbar) current.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
            Activity main = current;
            follow("settings");
            type(R.id.iseo_settings_lsa_address_field, lsaAddress);
            type(R.id.iseo_settings_lsa_account_field, "ACC-100");
            type(R.id.iseo_settings_lsa_registration_code_field, "0123456789ABCDEF");
            show("settings-filled");
            // Saving finishes the settings activity without starting another, so a null next only
            // idles the looper.
            click(R.id.save_iseo_settings_button, null);

            // current is reset by hand because the finished settings activity is not followed back
            // to the main screen.
            current = main;
            tabs[0].performClick();
            show("bluetooth-key");
            click(R.id.iseo_key_layout, "key-validation");
            // The searching text is read once before waiting, so the lambda compares against a
            // fixed string; the wait ends as soon as scanning has begun.
            String searching = current.getString(R.string.searching_state);
            Screens.await(() -> searching.equals(((TextView) current.findViewById(R.id.iseo_search_status)).getText().toString()));
            show("key-validation-started");
            // Each tile launch is followed from the main screen, so current goes back to main
            // before every click on one of its tiles.
            current = main;
            click(R.id.videx_key_layout, "key-programming");
            current = main;
            click(R.id.iseo_red_key_layout, "red-key");
            // The Atlas search fills the gate list asynchronously; the wait lasts until the list
            // exists and has at least one row, and then the first gate is chosen.
            click(R.id.search_iseo_red_key_atlas_button, null);
            Screens.await(() -> ((RecyclerView) current.findViewById(R.id.iseo_gates_list)) != null
                    && ((RecyclerView) current.findViewById(R.id.iseo_gates_list)).getChildCount() > 0);
            ((RecyclerView) current.findViewById(R.id.iseo_gates_list)).getChildAt(0).performClick();
            show("red-key-gates");
            // The action step stays in the same activity, so nothing is followed; the first action
            // row is chosen before moving on.
            click(R.id.iseo_red_key_gates_next_button, null);
            ((RecyclerView) current.findViewById(R.id.iseo_action_list)).getChildAt(0).performClick();
            show("red-key-actions");
            // The last click starts key validation for the chosen gate and action.
            click(R.id.iseo_red_key_action_next_button, "red-key-validation");
        } finally {
            cellnode.stop();
            atlas.stop();
            lsa.stop();
        }
    }

    /**
     * Returns the children of the current screen's bottom navigation, in order, one view per tab.
     */
    private View[] tabs() {
        ViewGroup bar = current.findViewById(R.id.bottom_navigation);
        View[] tabs = new View[bar.getChildCount()];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = bar.getChildAt(i);
        }
        return tabs;
    }

    private void type(int field, String text) {
        ((EditText) current.findViewById(field)).setText(text);
    }

    /**
     * Clicks a view of the current screen; a name means the click starts the next screen.
     */
    private void click(int id, String next) throws Exception {
        current.findViewById(id).performClick();
        if (next != null) {
            follow(next);
        } else {
            // With no next screen, idling lets the work posted by the click run before the tour's
            // next step.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds the activity that the current screen started last, passing the started intent so its
     * extras reach the new activity.
     */
    private void follow(String name) throws Exception {
        Intent intent = shadowOf(current).getNextStartedActivity();
        current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        show(name);
    }

    /**
     * Draws the screen (and the dialog over it, if one shows) and prints its visible texts.
     */
    private void show(String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is drawn instead of the screen only while it is showing and its context
        // unwraps to the current activity, so a dialog left over from an earlier activity is
        // ignored.
        View root = dialog != null && dialog.isShowing() && host(dialog) == current ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // Prints a line such as "03 assignment:" followed by the activity class, then the
        // collected texts on an indented second line.
        System.out.printf("%02d %s: %s%n   %s%n", ++count, name, current.getClass().getName(), texts);
        // The width is exactly 480 pixels while the height may grow up to 800; the bitmap takes
        // the measured height, at least 1, so createBitmap always gets a positive size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(480, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // Filled with white first, so transparent areas come out white in the PNG.
        bitmap.eraseColor(0xFFFFFFFF);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(folder, String.format("%02d-%s.png", count, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
     * wrapper; show compares the result with current.
     */
    private static Context host(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Walks the view tree depth first and skips invisible or gone views together with their
     * children. A WebView adds the URL it loaded last, and a TextView with text, EditText fields
     * included, adds that text, each in brackets.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            texts.append("[page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append("] ");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
