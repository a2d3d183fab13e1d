/*
 * Drives DeviceConnection against an in-process KeyPeripheral in plain and secure modes. It covers
 * chunked, ACKed requests and reassembled answers, a tampered frame being dropped, and the link
 * closing on a CSR error code or a missing ACK. Recorder turns connection results, frames and
 * disconnects into blocking queues and a latch, so a test can wait up to five seconds for events
 * raised on Bluetooth threads. connect() opens the link and waits for a TRUE result before any
 * traffic, and tearDown shuts the key down after each test.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.btdevice.BaseDevice;
import app.listener.StateListener;
import bluetooth.KeyPeripheral;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.Screens;
import csr.error.CsrErrorCode;
import packet.DataPacket;
import packet.Frame;
import sync.ByteUtils;

@RunWith(RobolectricTestRunner.class)
public class DeviceConnectionTest {

    private final Recorder recorder = new Recorder();
    private KeyPeripheral key;

    /**
     * The latch starts at one because a test expects the link to close once; further countDown
     * calls leave it at zero.
     */
    private static class Recorder implements StateListener {
        final BlockingQueue<Boolean> connectionResults = new LinkedBlockingQueue<>();
        final BlockingQueue<Frame> frames = new LinkedBlockingQueue<>();
        final CountDownLatch disconnected = new CountDownLatch(1);

        @Override
        public void onFrameReceived(Frame frame) {
            frames.add(frame);
        }

        @Override
        public void onDisconnected() {
            disconnected.countDown();
        }

        @Override
        public void onConnectionResult(boolean connected) {
            connectionResults.add(connected);
        }
    }

    @Before
    public void setUp() {
        BaseDevice.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        key.shutdown();
    }

    /**
     * The connection's secure flag is derived from the key's mode, so the two always agree. The
     * new key is stored in the field so tearDown can shut it down.
     */
    private DeviceConnection connect(KeyPeripheral.Mode mode) throws InterruptedException {
        key = new KeyPeripheral("00:11:22:33:44:55", "F9KS1234", mode);
        DeviceConnection connection = new DeviceConnection(key.scanResult(-50), mode == KeyPeripheral.Mode.SECURE);
        connection.listener = recorder;
        connection.connect();
        assertEquals(Boolean.TRUE, recorder.connectionResults.poll(5, TimeUnit.SECONDS));
        return connection;
    }

    /**
     * Byte i is i*7 cut to eight bits, so neighbouring bytes differ and misordered chunks show;
     * for example, byte 40 is 280 - 256 = 24.
     */
    private static byte[] pattern(int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * 7);
        }
        return data;
    }

    /**
     * Used as the key's answer, so the expected frame can be computed from the request that was
     * sent.
     */
    private static byte[] reversed(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = data[data.length - 1 - i];
        }
        return out;
    }

    /**
     * Checks both sides of the link: the listener saw the disconnect, and the key got a disconnect
     * and reports itself as no longer connected.
     */
    private void assertLinkClosed() throws InterruptedException {
        assertTrue(recorder.disconnected.await(5, TimeUnit.SECONDS));
        assertTrue(key.disconnectReceived);
        assertFalse(key.isConnected());
    }

    @Test
    public void plainLinkSendsAckedChunksAndReceivesTheReassembledAnswer() throws Exception {
        DeviceConnection connection = connect(KeyPeripheral.Mode.PLAIN);
        // == compares references, so only the READY constant itself gets no answer; every other
        // request is answered with its bytes in reverse order.
        key.setResponder(request -> request == KeyPeripheral.READY ? null : reversed(request));
        connection.writeReady();
        assertTrue(key.readyReceived);

        byte[] request = pattern(600);
        connection.sendRequest(new DataPacket(request));

        Frame frame = recorder.frames.poll(5, TimeUnit.SECONDS);
        // The delivered frame is the whole reversed answer, reassembled from its chunks and
        // followed by the key's end marker.
        assertArrayEquals(ByteUtils.concat(reversed(request), KeyPeripheral.END_MARKER), frame.getData());
        assertArrayEquals(request, key.requests.get(0));
        // ready + 610 bytes in chunks of 250, 250 and 110; the answer's 3 chunks each ACKed
        assertEquals(4, key.chunksReceived);
        Screens.await(() -> key.acksReceived >= 3); // the key counts an ACK on its own thread
        assertEquals(3, key.acksReceived);
    }

    @Test
    public void secureLinkRefusesATamperedFrameAndFinishesTheSession() throws Exception {
        DeviceConnection connection = connect(KeyPeripheral.Mode.SECURE);
        byte[] answer = pattern(120);
        key.setResponder(request -> {
            // Called inside the responder, so the tampering hits the answer and not the traffic
            // that came before the request.
            key.tamperNextFrame();
            return answer;
        });

        connection.sendRequest(new DataPacket(pattern(300)));

        // the tampered copy of the answer is dropped; the intact one is ACKed once and delivered
        Frame frame = recorder.frames.poll(5, TimeUnit.SECONDS);
        assertArrayEquals(ByteUtils.concat(answer, KeyPeripheral.END_MARKER), frame.getData());
        assertArrayEquals(pattern(300), key.requests.get(0));
        Screens.await(() -> key.acksReceived >= 1);
        // One ACK in total shows the dropped, tampered copy was never acknowledged.
        assertEquals(1, key.acksReceived);

        connection.disconnect();
        assertLinkClosed();
        // On a secure link, disconnect also sends the key a finish before the link closes.
        assertTrue(key.finishReceived);
    }

    @Test
    public void csrErrorCodeFromTheKeyClosesTheLink() throws Exception {
        connect(KeyPeripheral.Mode.PLAIN);
        // The key sends the error unprompted, with no request outstanding, and that alone must
        // close the link.
        key.sendError(CsrErrorCode.NOT_PERMITTED);

        assertLinkClosed();
        // The key still received one ACK before the connection closed on the error.
        assertEquals(1, key.acksReceived);
    }

    @Test
    public void missingAckClosesTheLink() throws Exception {
        DeviceConnection connection = connect(KeyPeripheral.Mode.PLAIN);
        // From here on the key sends no ACKs, so the connection waits in vain after its first
        // chunk.
        key.setAcking(false);

        connection.sendRequest(new DataPacket(pattern(600)));

        assertLinkClosed();
        // Only the first 250-byte chunk of the 600-byte request went out; the connection closed
        // instead of sending the next chunk without an ACK.
        assertEquals(1, key.chunksReceived);
    }
}
