/*
 * Runs request presenters against a stub LSA server started from a seed file before each test,
 * with the configured server address routed to it. send installs an Answer callback, issues the
 * request and waits until the callback fires; the tests then check the message and code it
 * recorded. After each test the previous ProxySelector is put back and the server stopped.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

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

import app.base.ValueListener;
import app.request.DeviceForm;
import app.request.LoginForm;
import lsa.LsaServer;

/** A request service's failures, answered on the main thread: a refusal with its message and code, no server with neither. */
@RunWith(RobolectricTestRunner.class)
public class LsaServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private LsaServer server;
    private String address;
    private ProxySelector previous;

    /** What a callback received, on which thread. */
    static class Answer<T> extends ValueListener<T> {
        boolean answered;
        String message;
        Integer code;

        @Override
        public void onResult(String msg, Integer category) {
            // Both callbacks assert the main thread, so an answer delivered on a worker thread
            // fails the test.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            answered = true;
            message = msg;
            code = category;
        }

        @Override
        public void onData(T value) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            answered = true;
        }
    }

    /** Sends the request and waits for the one answer on the main looper. */
    static <Q, T> Answer<T> send(RequestService<Q, T> service, Q request) {
        Answer<T> answer = new Answer<>();
        service.setCallback(answer);
        service.setRequest(request);
        // Returns only once either callback has set answered; an onData answer leaves message and
        // code null.
        Screens.await(() -> answer.answered);
        return answer;
    }

    @Before
    public void startServer() throws Exception {
        server = new LsaServer(Paths.get("stubs/servers/lsa-seed.txt"));
        address = server.start(0);
        // route returns the selector it replaced, and stopServer sets it back as the default so
        // later tests are not routed to this stub.
        previous = Screens.route(app.getString(R.string.lsa_server_address), address);
    }

    @After
    public void stopServer() {
        ProxySelector.setDefault(previous);
        server.stop();
    }

    private DeviceForm device(String account) {
        DeviceForm form = new DeviceForm();
        form.setLsaAddress(address);
        form.setAccount(account);
        return form;
    }

    private LoginForm key(String number) {
        LoginForm form = new LoginForm();
        form.setCaseId(number);
        form.setCustomer("CUST-1");
        return form;
    }

    @Test
    public void refusalGivesTheServerMessageAndCode() throws Exception {
        // A refusal for an unknown account must carry the server's own text and 404 as the
        // category.
        Answer<String> unknown = send(new PrimaryTextPresenter(), device("ACC-9"));
        assertEquals("Unknown account: ACC-9", unknown.message);
        assertEquals(Integer.valueOf(404), unknown.code);
    }

    @Test
    public void serverDownGivesNoMessage() throws Exception {
        // Stopping the server before the request leaves it unanswered, which must come back as
        // LsaClient.NO_ANSWER with no message.
        server.stop();
        Answer<String> down = send(new SecondaryTextPresenter(app), key("0012345"));
        assertNull(down.message);
        assertEquals(Integer.valueOf(LsaClient.NO_ANSWER), down.code);
    }
}
