package keyinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ProxySelector;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.base.PresenterLifecycle;
import app.presenter.SecondaryTextPresenter;
import lsa.LsaServer;

@RunWith(RobolectricTestRunner.class)
public class KeyInfoPresenterTest {

    private final List<String> calls = new ArrayList<>();
    private LsaServer server;
    private ProxySelector previous;
    private KeyInfoPresenter presenter;
    private KeyInfoView view;

    @Before
    public void setUp() throws Exception {
        server = new LsaServer(Paths.get("stubs/servers/lsa-seed.txt"));
        Context context = RuntimeEnvironment.getApplication();
        previous = Screens.route(context.getString(R.string.lsa_server_address), server.start(0));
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
        PresenterLifecycle.start(presenter);
    }

    @After
    public void tearDown() {
        ProxySelector.setDefault(previous);
        server.stop();
    }

    @Test
    public void expirationOfKeyWithSpaces() throws Exception {
        presenter.requestKeyInfo("00 123 45", "CUST-1");
        Screens.await(() -> calls.contains("hide"));
        assertEquals(List.of("loading", "hide", "info Key 0012345 valid until 31/12/2027"), calls);
    }

    @Test
    public void noNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        presenter.requestKeyInfo("0012345", "CUST-1");
        assertEquals(List.of("network"), calls);
    }
}
