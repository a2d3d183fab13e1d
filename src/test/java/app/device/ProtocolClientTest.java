/*
 * Exercises the ProtocolClient instance against a local AtlasSoapServer loaded from a seed file.
 * Each SOAP operation's reply is parsed into wrappers, and HTTP or connection failures become
 * ValidationServerException. An unusable address makes calls return null. setUp fixes ANDROID_ID
 * and the Bluetooth adapter name and points the client at the server. Tests may point it
 * elsewhere, because the next setUp sets the address again.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import api.wrapper.ApiErrorWrapper;
import app.device2.OperationResultParser.OperationResult;
import app.device2.RequestParser.RequestType;
import atlas.AtlasSoapServer;
import net.calnetra.ApiClient;
import packet.DataPacket;
import protocol.ValidationServerException;
import sync.ByteUtils;

@RunWith(RobolectricTestRunner.class)
public class ProtocolClientTest {

    private AtlasSoapServer server;
    private final ProtocolClient client = ProtocolClient.getInstance();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        BluetoothAdapter.getDefaultAdapter().setName("phone-1");
        server = new AtlasSoapServer(AtlasSoapServer.loadSeed("stubs/servers/atlas/seed.properties"), 0);
        // setAddress reports success for the running server's URL.
        assertTrue(client.setAddress(server.getUrl(), context));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachOperationReachesTheServerAndItsAnswerIsParsed() throws Exception {
        // The expected encoder id and result code are the values held in the server's seed file.
        assertEquals(4711, client.requestPollingById((short) 1).getEncoderId());
        assertEquals(0, client.requestSystemPolling().getResCode());

        client.requestRemoteInit();
        client.requestRemoteInitWithKey("ABCDEFGHIJKLMNOP");
        // Both init calls reached the server, and each was logged with the adapter name set in
        // setUp.
        assertEquals("[phone-1, phone-1]", server.remoteInits.toString());

        // The first token of the request text, 1234, comes back both as the key's serial number
        // and inside the decoded answer data.
        ApiErrorWrapper valid = client.requestRemoteRequest(new DataPacket("1234 MH11H 1.8.0".getBytes(StandardCharsets.UTF_8)));
        assertEquals(RequestType.OperationEnd, valid.getStatus().getRequest());
        assertEquals(OperationResult.OpSuccess, valid.getResult().getResult());
        assertEquals("VALID 1234", new String(ByteUtils.decode(valid.getRequestData()), StandardCharsets.UTF_8));
        assertEquals("1234", valid.getKeyInfo().getSerialNumber());

        ApiErrorWrapper firmware = client.requestFirmware("MH11H170");
        // The downloaded firmware data hashes to the MD5 the server sent with it.
        assertEquals(ByteUtils.md5(firmware.getFirmwareFile().getData()), firmware.getFirmwareFile().getMd5());

        client.requestAppNotification(true);
        // The notification flag arrives at the server unchanged.
        assertEquals("[true]", server.notifications.toString());
    }

    @Test
    public void aStatusOtherThan200RaisesAndAnUnconfiguredClientSendsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Same server, wrong path: the 404 status appears in the exception message.
        client.setAddress(server.getUrl() + "/missing", context);
        try {
            client.requestSystemPolling();
            fail();
        } catch (ValidationServerException e) {
            assertTrue(e.getMessage().contains("404"));
        }
        // a server that doesn't answer raises too
        server.stop();
        // The stopped server's URL now refuses connections, and the exception message names
        // ConnectException.
        client.setAddress(server.getUrl(), context);
        try {
            client.requestSystemPolling();
            fail();
        } catch (ValidationServerException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("ConnectException"));
        }
        client.setAddress("not an address", context);
        // With an address that can't be used, the client sends nothing and the call returns null
        // instead of throwing.
        assertNull(client.requestSystemPolling());
    }

    @Test
    public void anAddressWithoutSchemeStaysOnHttpsWhenTheProbeFails() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            // Binding port 0 picks a free port, and closing the socket at once leaves a port where
            // nothing listens.
            closed = socket.getLocalPort();
        }
        // nothing listens there, so the https probe fails
        assertTrue(client.setAddress("127.0.0.1:" + closed, RuntimeEnvironment.getApplication()));
        // With no scheme given and the https probe failing, the base URL keeps https and gets the
        // /api path.
        assertEquals("https://127.0.0.1:" + closed + "/api", ApiClient.getInstance().newSoapClient().baseUrl);
    }
}
