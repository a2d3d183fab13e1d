package keyprotocol;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.zip.CRC32;

/**
 * Stand-in for a classic-Bluetooth key (the device that keyprotocol.KeyConnection talks to), for
 * Robolectric. It bonds a device named "KEY-" + serial to the shadow adapter and answers the
 * frames sent on the shadow RFCOMM socket from its own state: a clock (phone time + skew), the
 * CRC-32 of the config payload it holds, a battery level, an alarm flag, its event log and lock
 * list. A clock correction is the new clock (4 bytes, seconds, big-endian); a config payload is
 * stored, its CRC-32 becomes the checksum in the status record, and the reply is an event record
 * [clock][checksum]. Needs BLUETOOTH_CONNECT granted.
 */
public class KeyStandIn implements Runnable {
    public final BluetoothDevice device;
    public volatile int battery = 87;
    public volatile boolean alarm;
    public volatile byte[] payload = new byte[0];
    public final ByteArrayOutputStream events = new ByteArrayOutputStream();
    public byte[] lockList = {0, 0, 0, 7, 0, 0, 0, 9};
    private volatile long skew;
    private volatile int checksum;
    private final ShadowBluetoothSocket socket;

    public KeyStandIn(String serial, long clockSkewSeconds) throws IOException {
        skew = clockSkewSeconds;
        device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName(KeyIdentifier.NAME_PREFIX + serial);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        // Robolectric hands out one socket for every createRfcommSocketToServiceRecord call.
        socket = shadowOf(device.createRfcommSocketToServiceRecord(KeyConnection.SERIAL_PORT));
        log(0x10, 3);
        log(0x11, 5);
        Thread t = new Thread(this, "key stand-in");
        t.setDaemon(true);
        t.start();
    }

    public int clock() {
        return (int) (System.currentTimeMillis() / 1000L + skew);
    }

    private void log(int type, int lock) {
        events.writeBytes(ByteBuffer.allocate(8).putInt(clock()).put((byte) type).put((byte) 0).putShort((short) lock).array());
    }

    private byte[] handle(int command, byte[] data) {
        switch (command) {
            case KeyConnection.READ_STATUS:
                return ByteBuffer.allocate(10).putInt(clock()).putInt(checksum)
                        .put((byte) battery).put((byte) (alarm ? 1 : 0)).array();
            case KeyConnection.SET_CLOCK:
                skew = (ByteBuffer.wrap(data).getInt() & 0xffffffffL) - System.currentTimeMillis() / 1000L;
                return new byte[0];
            case KeyConnection.READ_EVENTS:
                return events.toByteArray();
            case KeyConnection.READ_LOCKLIST:
                return lockList;
            case KeyConnection.WRITE_CONFIG:
                CRC32 crc = new CRC32();
                crc.update(data);
                payload = data;
                checksum = (int) crc.getValue();
                return ByteBuffer.allocate(8).putInt(clock()).putInt(checksum).array();
            default:
                return null;
        }
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getOutputStreamSink());
            OutputStream out = socket.getInputStreamFeeder();
            while (true) {
                int command = in.read();
                if (command < 0) {
                    return;
                }
                byte[] data = new byte[in.readUnsignedShort()];
                in.readFully(data);
                byte[] reply = handle(command, data);
                int status = reply == null ? 1 : 0;
                reply = reply == null ? new byte[0] : reply;
                out.write(ByteBuffer.allocate(3 + reply.length).put((byte) status).putShort((short) reply.length).put(reply).array());
                out.flush();
            }
        } catch (IOException e) {
            // the phone closed the link or its thread ended
        }
    }
}
