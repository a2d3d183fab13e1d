/*
 * Walks the red-key flow. An Atlas search fills the gate step, the chosen gate and action are
 * written to the shared Session, and the next button starts key validation carrying them. setUp
 * builds the activity after the LSA and Atlas servers are running and the credentials are saved,
 * and step tells which part of the flow shows by reading the fragment in iseo_red_key_container.
 * The first case ends by checking the operation that the LSA server recorded and that back returns
 * to the gate step. The second recreates the activity and checks that the step and its back stack
 * survive.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoRedKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeyValidation.IseoKeyValidationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ProxySelector;
import java.nio.file.Paths;

import account.Account;
import app.helpers.PreferencesStore;
import app.request.AccountForm;
import atlas.AtlasSoapServer;
import lsa.LsaServer;
import redkeydetail.DetailFragment;
import redkeyform.FormFragment;
import redkeystart.InitialFragment;
import session.Session;

@RunWith(RobolectricTestRunner.class)
public class IseoRedKeyActivityTest {

    private LsaServer server;
    private AtlasSoapServer atlas;
    private ProxySelector previous;
    /**
     * Kept so that the second test can recreate the same activity.
     */
    private ActivityController<IseoRedKeyActivity> controller;
    private IseoRedKeyActivity redKey;

    @Before
    public void setUp() throws Exception {
        Screens.phoneReady();
        server = new LsaServer(Paths.get("stubs/servers/lsa-seed.txt"));
        atlas = new AtlasSoapServer(AtlasSoapServer.loadSeed("stubs/servers/atlas/seed.properties"), 0);
        // the Atlas URL that the LSA seed gives the account
        previous = Screens.route("http://127.0.0.1:8085", atlas.getUrl());
        AccountForm settings = new AccountForm();
        settings.setLsaAddress(server.start(0));
        settings.setAccount("ACC-100");
        settings.setRegistrationCode("0123456789ABCDEF");
        PreferencesStore.saveIseoCredentials(RuntimeEnvironment.getApplication(), settings);
        Session.getInstance().clear();
        Session.getInstance().setAtlasUrl(null);
        // Built only after the credentials are saved and the Session is cleared, so the screen
        // starts from those values.
        controller = Robolectric.buildActivity(IseoRedKeyActivity.class).setup();
        redKey = controller.get();
    }

    @After
    public void tearDown() {
        Screens.releaseDevices();
        ProxySelector.setDefault(previous);
        atlas.stop();
        server.stop();
    }

    /**
     * The fragment now in the red-key container; the tests expect InitialFragment, DetailFragment
     * or FormFragment depending on the step.
     */
    private Fragment step() {
        return redKey.getSupportFragmentManager().findFragmentById(R.id.iseo_red_key_container);
    }

    /**
     * The lists fill asynchronously, so it waits until the row at position exists, which for
     * position 1 means two rows, before clicking it.
     */
    private void tap(int list, int position) {
        RecyclerView items = redKey.findViewById(list);
        Screens.await(() -> items.getChildCount() > position);
        items.getChildAt(position).performClick();
    }

    @Test
    public void chosenActionRunsOnTheChosenGate() {
        redKey.findViewById(R.id.search_iseo_red_key_atlas_button).performClick();
        // The search answers asynchronously; once the gate step shows, an Atlas URL must be in the
        // Session.
        Screens.await(() -> step() instanceof DetailFragment);
        assertNotNull(Session.getInstance().getAtlasUrl());
        // The next button stays disabled until a gate is chosen.
        assertFalse(redKey.findViewById(R.id.iseo_red_key_gates_next_button).isEnabled());

        tap(R.id.iseo_gates_list, 1);
        // Row 1 of the seeded gate list is gate G-2.
        assertEquals("G-2", Session.getInstance().getGate().getId());
        redKey.findViewById(R.id.iseo_red_key_gates_next_button).performClick();
        Screens.await(() -> step() instanceof FormFragment);

        tap(R.id.iseo_action_list, 2);
        // Row 2 of the action list selects READ_EVENTS.
        assertEquals(Account.READ_EVENTS, Session.getInstance().getAccount());
        redKey.findViewById(R.id.iseo_red_key_action_next_button).performClick();
        IseoKeyValidationActivity validation = Screens.follow(redKey, IseoKeyValidationActivity.class);
        assertEquals(View.VISIBLE, validation.findViewById(R.id.iseo_red_key_gate).getVisibility());
        assertEquals("Store room", ((TextView) validation.findViewById(R.id.iseo_red_key_gate)).getText().toString());
        assertEquals(validation.getString(R.string.action_read_events),
                ((TextView) validation.findViewById(R.id.iseo_red_key_action)).getText().toString());

        // the key encoder, once found, takes the operation to the LSA server
        validation.findViewById(R.id.search_iseo_key_button).performClick();
        Screens.await(() -> Screens.alertMessage() != null);
        assertEquals(validation.getString(R.string.standard_lsa_operation_success), Screens.alertMessage());
        // Exactly one operation reached the LSA server, for the chosen action with the account and
        // gate G-2.
        assertEquals("[READ_EVENTS ACC-100 G-2 4711]", server.getDone().toString());
        // After the operation succeeds, the action is no longer in the Session.
        assertFalse(Session.getInstance().hasAccount());

        // Back on the red-key activity pops to the gate step; executePendingTransactions applies
        // the pop before the check.
        redKey.onBackPressed();
        redKey.getSupportFragmentManager().executePendingTransactions();
        assertTrue(step() instanceof DetailFragment);
    }

    @Test
    public void aRecreatedScreenKeepsItsStepAndBackStack() {
        redKey.findViewById(R.id.search_iseo_red_key_atlas_button).performClick();
        Screens.await(() -> step() instanceof DetailFragment);
        // recreate destroys the activity and creates a new one, as a configuration change does;
        // the field is replaced because the old instance is gone.
        redKey = controller.recreate().get();
        assertTrue(step() instanceof DetailFragment);
        // The back stack survived: one back press leads to the initial step.
        redKey.onBackPressed();
        redKey.getSupportFragmentManager().executePendingTransactions();
        assertTrue(step() instanceof InitialFragment);
    }
}
