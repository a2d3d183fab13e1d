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
import java.util.List;

import app.base.ValueListener;
import app.request.CredentialForm;
import app.request.DeviceForm;
import app.request.LoginForm;
import app.request.PlaceForm;
import gate.Gate;
import lsa.LsaServer;

/** Each request service against the LSA server stand-in: one success and one failure. */
@RunWith(RobolectricTestRunner.class)
public class LsaServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private LsaServer server;
    private String address;
    private ProxySelector previous;

    /** What a callback received, on which thread. */
    static class Answer<T> extends ValueListener<T> {
        boolean answered;
        T data;
        String message;
        Integer code;

        @Override
        public void onResult(String msg, Integer category) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            answered = true;
            message = msg;
            code = category;
        }

        @Override
        public void onData(T value) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            answered = true;
            data = value;
        }
    }

    /** Sends the request and waits for the one answer on the main looper. */
    static <Q, T> Answer<T> send(RequestService<Q, T> service, Q request) {
        Answer<T> answer = new Answer<>();
        service.setCallback(answer);
        service.setRequest(request);
        Screens.await(() -> answer.answered);
        return answer;
    }

    @Before
    public void startServer() throws Exception {
        server = new LsaServer(Paths.get("stubs/servers/lsa-seed.txt"));
        address = server.start(0);
        previous = Screens.route(app.getString(R.string.lsa_server_address), address);
    }

    @After
    public void stopServer() {
        ProxySelector.setDefault(previous);
        server.stop();
    }

    private DeviceForm device(String account, String gate, Integer encoder) {
        DeviceForm form = new DeviceForm();
        form.setReference(address);
        form.setAccount(account);
        form.setGateId(gate);
        form.setEncoderId(encoder);
        return form;
    }

    private CredentialForm mission(String key, String number) {
        CredentialForm form = new CredentialForm();
        form.setReference(address.substring("http://".length()) + "/");
        form.setAccount("ACC-100");
        form.setSerialNumber(key);
        form.setLanguage("en");
        form.setMerchantCode(number);
        form.setUserCode(number == null ? null : "7");
        return form;
    }

    private LoginForm key(String number) {
        LoginForm form = new LoginForm();
        form.setCaseId(number);
        form.setCustomer("CUST-1");
        return form;
    }

    @Test
    public void atlasUrlOfAccount() throws Exception {
        assertEquals("http://127.0.0.1:8085", send(new PrimaryTextPresenter(), device("ACC-100", null, null)).data);
        Answer<String> unknown = send(new PrimaryTextPresenter(), device("ACC-9", null, null));
        assertEquals("Unknown account: ACC-9", unknown.message);
        assertEquals(Integer.valueOf(404), unknown.code);
    }

    @Test
    public void keyExpiration() throws Exception {
        assertEquals("Key 0012345 valid until 31/12/2027", send(new SecondaryTextPresenter(app), key("0012345")).data);
        assertEquals("Unknown key: 999", send(new SecondaryTextPresenter(app), key("999")).message);
    }

    @Test
    public void serverDownGivesNoMessage() throws Exception {
        server.stop();
        Answer<String> down = send(new SecondaryTextPresenter(app), key("0012345"));
        assertNull(down.message);
        assertEquals(Integer.valueOf(LsaClient.NO_ANSWER), down.code);
    }

    @Test
    public void missionStartFinalizeAck() throws Exception {
        assertEquals("Mission number missing", send(new PermissionPresenter(), mission("0A1B2C3D", null)).message);
        assertEquals(Boolean.FALSE, send(new StatePresenter(), mission("0A1B2C3D", null)).data);
        assertEquals(Boolean.TRUE, send(new PermissionPresenter(), mission("0A1B2C3D", "M-1")).data);
        assertEquals(Boolean.TRUE, send(new ConfigFlagPresenter(), mission("0A1B2C3D", null)).data);
        assertEquals(Boolean.TRUE, send(new StatePresenter(), mission("0A1B2C3D", null)).data);
        assertEquals("Unknown key: FFFF", send(new ConfigFlagPresenter(), mission("FFFF", null)).message);
        assertEquals(List.of("MISSION_START ACC-100 0A1B2C3D", "MISSION_ACK ACC-100 0A1B2C3D",
                "MISSION_FINALIZE ACC-100 0A1B2C3D"), server.getDone());
    }

    @Test
    public void cylinderOperations() throws Exception {
        assertEquals(Boolean.TRUE, send(new FlagPresenter(), device("ACC-100", "G-1", 5)).data);
        assertEquals(Boolean.TRUE, send(new ToggleCheckPresenter(), device("ACC-100", null, 5)).data);
        assertEquals(List.of("PROGRAM_CYLINDER ACC-100 G-1 5", "READ_EVENTS ACC-100 null 5"), server.getDone());
        assertEquals(Boolean.FALSE, send(new ActivationPresenter(), device("ACC-100", "G-2", 5)).data);
        assertEquals("Unknown gate: G-9", send(new FlagPresenter(), device("ACC-100", "G-9", 5)).message);
        assertEquals("Encoder id missing", send(new ToggleCheckPresenter(), device("ACC-100", null, null)).message);
        assertEquals(2, server.getDone().size());
    }

    @Test
    public void gatesOfAccount() throws Exception {
        List<Gate> gates = send(new GateListPresenter(), device("ACC-100", null, null)).data;
        assertEquals(2, gates.size());
        assertEquals("G-2", gates.get(1).getUserId());
        assertEquals("Store room", gates.get(1).getName());
        assertEquals("Building A, basement", gates.get(1).getDescription());
        assertEquals("Unknown account: ACC-9", send(new GateListPresenter(), device("ACC-9", null, null)).message);
    }

    @Test
    public void placeIdentification() throws Exception {
        PlaceForm form = new PlaceForm();
        form.setCustomer("CUST-1");
        form.setLocationCode("LOC-7");
        form.setCylinderNumber("42");
        assertEquals("Building A, room 104", send(new PlaceTextPresenter(app), form).data);
        form.setCustomer("CUST-2");
        assertEquals("Unknown customer: CUST-2", send(new PlaceTextPresenter(app), form).message);
    }
}
