/*
 * Connects a Btv364Device to an in-process KeyPeripheral and checks that the send-complete
 * callback fires only once the key has counted the whole framed chunk. The listener puts
 * connection states and a send summary into one blocking queue. The test polls that queue with a
 * five-second limit, so it can check the order of events raised on Bluetooth threads. The send is
 * issued only after the connected event has been taken from the queue.
 */
package app.btdevice;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import bluetooth.KeyPeripheral;
import csr.CsrMessage;

@RunWith(RobolectricTestRunner.class)
public class Btv364DeviceTest {

    private KeyPeripheral key;

    @After
    public void tearDown() {
        // key is assigned only inside the test body, and each test creates its own peripheral, so
        // it is shut down after every test.
        key.shutdown();
    }

    @Test
    public void sendCompletesOnlyAfterTheLastPieceOfTheFramedPacket() throws Exception {
        // BaseDevice gets the Robolectric application before any device object is built, as every
        // device test here does.
        BaseDevice.init(RuntimeEnvironment.getApplication());
        key = new KeyPeripheral("00:11:22:33:44:77", "F9KS1234", KeyPeripheral.Mode.PLAIN);
        Btv364Device device = new Btv364Device(key.scanResult(-50), false);
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        device.listener = new Btv364Device.Listener() {
            @Override public void onConnectionState(boolean connected) { events.add(connected); }
            @Override public void onConnectionLost() { }
            @Override public void onRawData(byte[] data) { }
            @Override public void onPacket(byte[] packet) { }
            // the key has taken the whole packet once it counts the chunk
            @Override public void onSendComplete() { events.add("sent, chunks " + key.chunksReceived); }
        };
        device.connect(0);
        // The first queued event must be the TRUE connection state, so nothing is sent before the
        // link is up.
        assertEquals(Boolean.TRUE, events.poll(5, TimeUnit.SECONDS));

        // a chunk of 242 bytes fits one piece of the 247-byte MTU; framed (247 bytes) it needs two
        device.send(new CsrMessage().buildChunk(new byte[238]), false);
        // A count of 1 shows the callback ran after the key had received both pieces and counted
        // them as one chunk; a callback after only the first piece would still report 0.
        assertEquals("sent, chunks 1", events.poll(5, TimeUnit.SECONDS));
    }
}
