/*
 * Owns one connected RFCOMM socket and its two streams; the constructor connects at once, so an
 * instance exists only after a successful connect. Every command method goes through exchange,
 * which writes one whole request frame and then blocks until the full reply has been read. All
 * calls share the streams without locking, so they must not overlap, and close ends the socket for
 * all of them.
 */
package keyprotocol;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.calnolix.videxmylocken.ServerResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * One open link to a bonded key over classic Bluetooth (RFCOMM, serial port profile). Each call
 * sends a request frame [command][length u16 BE][data] and reads the reply frame
 * [status][length u16 BE][data]; status 0 is success.
 */
public class KeyConnection {
    public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final int READ_STATUS = 1, SET_CLOCK = 2, READ_EVENTS = 3, READ_LOCKLIST = 4, WRITE_CONFIG = 5;

    private final BluetoothSocket socket;
    private final DataInputStream in;
    private final OutputStream out;

    @SuppressLint("MissingPermission")
    public KeyConnection(BluetoothDevice device) throws ConnectFailedException {
        // Any failure while creating the socket, connecting or opening the streams becomes a
        // ConnectFailedException carrying the cause's text.
        try {
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        } catch (IOException e) {
            throw new ConnectFailedException(e.toString());
        }
    }

    private byte[] exchange(int command, byte[] data) throws IOException {
        byte[] frame = new byte[3 + data.length];
        frame[0] = (byte) command;
        // The length goes high byte first, so 300 data bytes give 0x01 then 0x2C.
        frame[1] = (byte) (data.length >> 8);
        frame[2] = (byte) data.length;
        System.arraycopy(data, 0, frame, 3, data.length);
        out.write(frame);
        out.flush();
        // readUnsignedByte and readUnsignedShort block until data comes and throw EOFException if
        // the stream ends first.
        int status = in.readUnsignedByte();
        byte[] reply = new byte[in.readUnsignedShort()];
        in.readFully(reply);
        // The reply body is read before the status is checked, so a refused command still leaves
        // the stream at the start of the next frame.
        if (status != 0) {
            throw new KeyIoException("key refused command " + command + " with status " + status);
        }
        return reply;
    }

    /** The status record stamped with the phone time of the read, or null if the key did not answer. */
    public ServerResponse getStatusAndTime() {
        try {
            // Any IOException, including a refusal, yields null here; the time is taken after the
            // reply has arrived.
            byte[] status = exchange(READ_STATUS, new byte[0]);
            return new ServerResponse(status, KeyUtils.currentTime());
        } catch (IOException e) {
            return null;
        }
    }

    public KeyStatus getStatus() throws IOException {
        return new KeyStatus(exchange(READ_STATUS, new byte[0]));
    }

    public void sendCorrectionFile(byte[] correction) throws IOException {
        exchange(SET_CLOCK, correction);
    }

    public byte[] getEvents(byte[] eventRequest) throws IOException {
        return exchange(READ_EVENTS, eventRequest);
    }

    public byte[] getLocklist(byte[] lockListRequest) throws IOException {
        return exchange(READ_LOCKLIST, lockListRequest);
    }

    public byte[] sendPayload(byte[] payload) throws IOException {
        return exchange(WRITE_CONFIG, payload);
    }

    public void close() {
        // Errors on close are dropped, so the caller gets no signal either way.
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
