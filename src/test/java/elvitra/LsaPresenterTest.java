/*
 * Drives LsaPresenter against a local LsaServer loaded from a seed file. Every view call is
 * recorded as a string in calls, and the device connector records its actions. setUp resets the
 * shared Session and saved settings state, then swaps the presenter's helper presenters in through
 * FieldInjector. Only after that does it attach the recording view and start the presenter. Tests
 * save account settings pointing at the server, call refreshKeyInfo and checkKey, and feed
 * connector events through connector.listener to check the exact view calls and state texts.
 */
package elvitra;

import static com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.base.PresenterLifecycle;
import app.helpers.PreferencesStore;
import app.presenter.ActivationPresenter;
import app.presenter.FlagPresenter;
import app.presenter.LifecyclePresenter;
import app.presenter.PrimaryTextPresenter;
import app.presenter.Recorders;
import app.presenter.ToggleCheckPresenter;
import app.request.AccountForm;
import device.connect.ConnectionType;
import lsa.LsaServer;
import session.Session;

/** LsaPresenter with a recording view and device connector, against the LSA server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LsaPresenterTest {

    /**
     * Recorded view calls in order: the method name, then its arguments in list brackets when it
     * has any, e.g. "showKeyInfo [-, -]".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Collects connector actions such as "connect" and "stop", and exposes the listener the
     * presenter registered, so tests can inject device events.
     */
    private final Recorders.Connector connector = new Recorders.Connector();
    private LsaServer server;
    private String address;
    private Activity activity;
    private ValidationView view;
    private LsaPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = new LsaServer(Paths.get("stubs/servers/lsa-seed.txt"));
        // The returned address is what saveSettings stores as the LSA address.
        address = server.start(0);
        // Session is a singleton shared across tests, so its data and atlas URL are cleared to
        // keep one test's server answer from leaking into the next.
        Session.getInstance().clear();
        Session.getInstance().setAtlasUrl(null);
        activity = Robolectric.buildActivity(Activity.class).create().get();
        presenter = LsaPresenterFactory.newInstance(new LifecyclePresenter(connector), activity);
        // These four injections replace the presenter's collaborators before the view is attached
        // and the lifecycle starts; injecting after start could let the original ones run first.
        FieldInjector.setAtlasUrlRequest(presenter, new PrimaryTextPresenter());
        FieldInjector.setProgramCylinder(presenter, new FlagPresenter());
        FieldInjector.setResetCylinder(presenter, new ActivationPresenter());
        FieldInjector.setReadEvents(presenter, new ToggleCheckPresenter());
        view = Recorders.view(ValidationView.class, calls);
        presenter.attachView(view);
        PresenterLifecycle.start(presenter);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Saves credentials the presenter reads on refreshKeyInfo; without this call the address stays
     * unset and the presenter reports the LSA as missing.
     */
    private void saveSettings(String account) {
        AccountForm settings = new AccountForm();
        settings.setLsaAddress(address);
        settings.setAccount(account);
        settings.setRegistrationCode("0123456789ABCDEF");
        PreferencesStore.saveIseoCredentials(activity, settings);
    }

    /**
     * Builds the bracketed argument form the recorder writes, e.g. text(R.string.init_state) gives
     * "[" + that string + "]"; args fill any format placeholders.
     */
    private String text(int id, Object... args) {
        return "[" + String.format(activity.getString(id), args) + "]";
    }

    @Test
    public void withoutAddress() {
        presenter.refreshKeyInfo();
        presenter.checkKey();
        // With no saved address, the info shows "-" for both fields and checkKey only reports the
        // missing LSA, never touching the connector.
        assertEquals(List.of("showKeyInfo [-, -]", "refresh", "showLsaMissing"), calls);
    }

    @Test
    public void atlasUrlRequestThenValidationStartAndStop() throws Exception {
        saveSettings("ACC-100");
        presenter.refreshKeyInfo();
        // The server request runs asynchronously, so the test waits until the connector has been
        // told to connect before checking its effects.
        await(() -> connector.actions.contains("connect"));
        assertEquals("http://127.0.0.1:8085", Session.getInstance().getAtlasUrl());
        assertTrue(calls.containsAll(List.of("showKeyInfo [" + address + ", ACC-100]", "showLoading", "hideLoading",
                "setValidationState [SEARCHING]", "setStateText " + text(R.string.init_state))));
        connector.listener.notifySearchStarted(5);
        assertTrue(calls.contains("setStateText " + text(R.string.searching_state)));
        presenter.checkKey();
        // checkKey while a validation is running stops it rather than starting another, so the
        // connector sees exactly one connect then one stop.
        assertEquals(List.of("connect", "stop"), connector.actions);
        assertTrue(calls.containsAll(List.of("setValidationState [STOPPED]", "setStateText " + text(R.string.stopping_state))));
    }

    @Test
    public void successAndErrorTexts() throws Exception {
        saveSettings("ACC-9");
        presenter.refreshKeyInfo();
        // The seed data has no ACC-9, so the server's error text is shown verbatim.
        await(() -> calls.contains("showError [Unknown account: ACC-9]"));
        connector.listener.notifyValidationSuccess();
        // Before any key is found, the success text is the template with its " %s" placeholder
        // dropped.
        assertTrue(calls.contains("showSuccess [" + activity.getString(R.string.validation_success_state).replace(" %s", "") + "]"));
        connector.listener.notifyF9000Found("0A1B2C3D");
        connector.listener.notifyValidationSuccess();
        connector.listener.notifyValidationError(ConnectionType.PHYSICAL);
        // Once a key is found, both the success text and the physical-connection error text are
        // formatted with its number.
        assertTrue(calls.contains("showSuccess " + text(R.string.validation_success_state, "0A1B2C3D")));
        assertTrue(calls.contains("showError " + text(R.string.physical_validation_error_state, "0A1B2C3D")));
    }
}
