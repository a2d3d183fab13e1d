/*
 * Stand-in for a classic-Bluetooth key (the device that keyprotocol.KeyConnection talks to), for Robolectric.
 */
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
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.CRC32;

/**
 * It bonds a device named "KEY-" + serial to the shadow adapter and answers the frames sent on the shadow
 * RFCOMM socket from its own state: a clock (phone time + skew), the CRC-32 of the config payload it holds, a
 * battery level, alarm and high-security flags, its event log and lock list. The commands' data follow the
 * cellnode stand-in (stubs/servers/cellnode): a correction is 'C' + seconds to add; an event request is 'E' +
 * the count of records the server holds; the key answers with data files (type byte + body + CRC-32): 'E' the
 * newer 8-byte event records, 'L' the lock list, 'A' + CRC-32 of a config payload it loaded. Needs
 * BLUETOOTH_CONNECT.
 */
public class KeyStandIn implements Runnable {
    public final BluetoothDevice device;
    public volatile int battery = 87;
    public volatile boolean alarm;
    public volatile boolean highSecurity;
    /** When set, every data file goes out with a wrong CRC. */
    public volatile boolean corruptFiles;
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
        // from here on the device needs BLUETOOTH_CONNECT, as on Android 12 and later
        shadowOf(device).setShouldThrowSecurityExceptions(true);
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

    private static int crc(byte[] data, int length) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, length);
        return (int) crc.getValue();
    }

    private byte[] file(char type, byte[] body) {
        ByteBuffer file = ByteBuffer.allocate(body.length + 5).put((byte) type).put(body);
        return file.putInt(crc(file.array(), body.length + 1) + (corruptFiles ? 1 : 0)).array();
    }

    private byte[] handle(int command, byte[] data) {
        switch (command) {
            case KeyConnection.READ_STATUS:
                return ByteBuffer.allocate(10).putInt(clock()).putInt(checksum)
                        .put((byte) battery).put((byte) ((alarm ? 1 : 0) | (highSecurity ? 2 : 0))).array();
            case KeyConnection.SET_CLOCK:
                skew += ByteBuffer.wrap(data).getInt(1);
                return new byte[0];
            case KeyConnection.READ_EVENTS:
                byte[] log = events.toByteArray();
                int held = Math.min(ByteBuffer.wrap(data).getInt(1) * 8, log.length);
                return file('E', Arrays.copyOfRange(log, held, log.length));
            case KeyConnection.READ_LOCKLIST:
                return file('L', lockList);
            case KeyConnection.WRITE_CONFIG:
                payload = data;
                checksum = crc(data, data.length);
                return file('A', ByteBuffer.allocate(4).putInt(checksum).array());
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
