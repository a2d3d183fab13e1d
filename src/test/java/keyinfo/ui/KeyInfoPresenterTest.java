package keyinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    private KeyInfoPresenter presenter;
    private KeyInfoView view;

    @Before
    public void setUp() throws Exception {
        server = new LsaServer(Paths.get("stubs/servers/lsa-seed.txt"));
        Context context = RuntimeEnvironment.getApplication();
        presenter = KeyInfoPresenterFactory.create(new SecondaryTextPresenter(server.start(0)), context);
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
        server.stop();
    }

    private void awaitAnswer() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !calls.contains("hide") && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calls.contains("hide"));
    }

    @Test
    public void expirationOfKeyWithSpaces() throws Exception {
        presenter.requestKeyInfo("00 123 45", "CUST-1");
        awaitAnswer();
        assertEquals(List.of("loading", "hide", "info Key 0012345 valid until 31/12/2027"), calls);
    }

    @Test
    public void unknownKeyShowsServerMessage() throws Exception {
        presenter.requestKeyInfo("999", "CUST-1");
        awaitAnswer();
        assertEquals(List.of("loading", "hide", "error Unknown key: 999"), calls);
    }

    @Test
    public void noNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        presenter.requestKeyInfo("0012345", "CUST-1");
        assertEquals(List.of("network"), calls);
    }
}
