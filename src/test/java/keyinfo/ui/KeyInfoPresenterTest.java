/*
 * Checks that KeyInfoPresenter reports a network error and nothing else when no network is active.
 * The presenter is built through its factory, given a recording view and started before the
 * request.
 */
package keyinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.base.PresenterLifecycle;
import app.presenter.SecondaryTextPresenter;

@RunWith(RobolectricTestRunner.class)
public class KeyInfoPresenterTest {

    /**
     * Shared with the anonymous view below; each method appends a short tag for its call.
     */
    private final List<String> calls = new ArrayList<>();
    private KeyInfoPresenter presenter;
    private KeyInfoView view;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        presenter = KeyInfoPresenterFactory.create(new SecondaryTextPresenter(context), context);
        // held here: the presenter keeps its view only weakly
        view = new KeyInfoView() {
            public void showKeyInfo(String keyDate) { calls.add("info " + keyDate); }
            public void showError(String message) { calls.add("error " + message); }
            public void showNetworkError() { calls.add("network"); }
            public void showLoading() { calls.add("loading"); }
            public void hideLoading() { calls.add("hide"); }
        };
        presenter.attachView(view);
        // The presenter is started only after the view is attached, matching the order the other
        // presenter tests use.
        PresenterLifecycle.start(presenter);
    }

    @Test
    public void noNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        presenter.requestKeyInfo("0012345", "CUST-1");
        // Only "network" is recorded, with no loading or hide, so connectivity is checked before
        // loading is shown.
        assertEquals(List.of("network"), calls);
    }
}
