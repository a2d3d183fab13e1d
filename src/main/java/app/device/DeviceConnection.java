/*
 * Runs a request/ACK exchange with a Bluetooth device over CSR messages. sendRequest adds
 * endMarker to a request, sends it in chunks of at most 250 bytes, and waits for an ACK after each
 * chunk. Incoming packets arrive through the device callbacks. An ACK wakes the waiting writer. A
 * request is ACKed and appended to receiveBuffer on one worker thread until the buffer ends with
 * endMarker, and then it becomes a Frame for the listener. Raw mode skips all of this in both
 * directions. The sending thread and the callback thread share writeInProgress and the two
 * latches.
 */
package app.device;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.btdevice.Btv364Device;
import app.firmware.FirmwareException;
import app.listener.StateListener;
import csr.error.CommandNotPendingException;
import csr.error.CsrException;
import csr.error.EncodingException;
import csr.error.ExecuteErrorCommandException;
import csr.error.InputQueueFullException;
import csr.error.InvalidHandleException;
import csr.error.InvalidOffsetException;
import csr.error.InvalidParamException;
import csr.error.InvalidSizeException;
import csr.error.InvalidTypeException;
import csr.error.NotPermittedException;
import csr.error.PlausibilityCheckException;
import csr.error.RequestDataNotAvailableException;
import csr.error.RequestSizeException;
import csr.error.RequestTooLargeException;
import csr.error.ResponseTooLargeException;
import csr.error.SubsystemErrorException;
import csr.error.UnsupportedClassException;
import csr.error.UnsupportedCommandException;
import packet.DataPacket;
import packet.Frame;
import bluetooth.ScanResult;
import csr.CsrMessage;
import sync.ByteUtils;
import sync.SignalLatch;

public class DeviceConnection {

    /**
     * sendRequest appends this marker to every framed request, and handleStreamData treats a
     * buffer ending in it as one complete frame.
     */
    static private final byte[] endMarker = new byte[]{0x45, 0x6E, 0x64, 0x4F, 0x66, 0x54, 0x72, 0x61, 0x6E, 0x73};

    private int maxChunk = 250 + 150;
    private int connectAttempts = 0;
    /**
     * Collects request payloads until they end with endMarker; it is cleared on every connection
     * state change and replaced at the start of each sendRequest.
     */
    private ArrayList<Byte> receiveBuffer;
    /**
     * True while a chunk waits for its ACK; it makes processIncoming treat the next packet as that
     * ACK, and processIncoming clears it only when the packet is a valid response.
     */
    private boolean writeInProgress = false;
    /**
     * Signalled by onSendComplete; sendPacket resets it before each send and then waits on it.
     */
    private SignalLatch sendCompleteTube;
    /**
     * Signalled by processIncoming for any packet that arrives during a write, whether or not it
     * is a valid ACK; writeCsrData resets it before each send and waitForAck waits on it.
     */
    private SignalLatch ackTube;
    /**
     * Runs at most one thread and has an unbounded queue, so requests are ACKed and buffered one
     * at a time in arrival order; the thread ends after one idle second and a new one starts with
     * the next task.
     */
    private final ExecutorService csrWorker = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Must be assigned before connect, because the callbacks and frame delivery call it without a
     * null check.
     */
    public StateListener listener;
    private Btv364Device connection = null;
    /**
     * When true, outgoing requests skip framing, chunking and ACKs, and each incoming packet goes
     * straight to the listener as a Frame.
     */
    private boolean rawMode = false;

    // device events
    private final Btv364Device.Listener callbacks = new Btv364Device.Listener() {

        // connection state
        @Override
        public void onConnectionState(boolean connected) {
            // Drops partial data, so a frame never joins bytes from two connections.
            receiveBuffer.clear();

            if (connected) {
                Log.d("F9000ON", "CONNECTED " + connection.getConnection().getName() + " - " + connection.getConnection().getAddress());
                listener.onConnectionResult(true);
            } else {
                listener.onConnectionResult(false);
            }
        }

        // connection lost
        @Override
        public void onConnectionLost() {
            Log.d("F9000ON", "DISCONNECTED " + connection.getConnection().getName() + " - " + connection.getConnection().getAddress());
            listener.onDisconnected();
        }

        // raw data callback, not used
        @Override
        public void onRawData(byte[] data) {
        }

        // received payload
        @Override
        public void onPacket(byte[] data) {
            if (data == null) {
                Log.e("F9000ON", "onReceiveData: null value");
                return;
            }

            Log.d("F9000ON", "onReceiveData: LenData: " + data.length);
            if (rawMode == true) {
                deliverRaw(data);
            } else {
                try {
                    processIncoming(data);
                } catch (FirmwareException | CsrException e) {
                    Log.d("F9000ON", "onReceiveData: " + e.getMessage());
                    // Any protocol error ends the connection, for example an unexpected response,
                    // or a non-ACK packet that arrives during a write.
                    disconnect();
                }
            }
        }

        // last send confirmed delivery
        @Override
        public void onSendComplete() {
            sendCompleteTube.signal();
        }
    };

    public DeviceConnection(
            ScanResult device,
            boolean encrypted
    ) {
        sendCompleteTube = new SignalLatch(true);
        ackTube = new SignalLatch(true);
        receiveBuffer = new ArrayList<Byte>();

        bindDevice(device, encrypted);
    }

    // process received binary data
    // from the CSR device
    private void processIncoming(byte[] packet) throws FirmwareException, CommandNotPendingException, NotPermittedException, InputQueueFullException, ExecuteErrorCommandException, InvalidHandleException, InvalidOffsetException, InvalidParamException, PlausibilityCheckException, InvalidSizeException, InvalidTypeException, RequestSizeException, RequestTooLargeException, RequestDataNotAvailableException, ResponseTooLargeException, SubsystemErrorException, EncodingException, UnsupportedClassException, UnsupportedCommandException {
        CsrMessage csr = new CsrMessage();

        // write in progress: expect an ACK response
        if (writeInProgress) {
            // During a write every packet must be a response. Any other packet still signals
            // ackTube so the writer wakes at once, but writeInProgress stays true, and
            // writeCsrData reads that as a failed chunk.
            if (!csr.isResponse(packet)) {
                Log.d("F9000ON", "ERROR: csrTube writing in progress but it is not a response");
                ackTube.signal();
                throw new FirmwareException("ERROR: csrTube writing in progress but it is not a response");
            }
            Log.d("F9000ON", "csrTube RECEIVED ACK");
            writeInProgress = false;
            ackTube.signal();
            return;
        }

        // a request packet is expected here
        if (csr.isResponse(packet)) {
            // Outside a write there is no pending chunk for a response to answer, so a response
            // here is a protocol error.
            Log.d("F9000ON", "ERROR: csrTube received a response PK but waiting a request");
            throw new FirmwareException("ERROR: csrTube received a response PK but waiting a request");
        }

        // sendAck blocks until onSendComplete signals, so this work runs off the thread that
        // delivered the packet, on one worker, so that a chunk sent right after the ACK is
        // buffered after this one.
        Runnable csrTask = new Runnable() {
            @Override
            public void run() {
                try {

                    // The ACK goes out before the payload is parsed, so the peer receives it even
                    // if parsing then fails and the connection is dropped.
                    sendAck();
                    byte[] payload = csr.parseRequest(packet);
                    handleStreamData(payload);

                } catch (CsrException e) {
                    Log.d("F9000ON", "onReceiveData: " + e.getMessage());
                    disconnect();
                }
            }
        };

        csrWorker.execute(csrTask);
    }

    private void deliverRaw(byte[] data) {
        Frame frame = new Frame(data);
        listener.onFrameReceived(frame);
    }

    private void handleStreamData(byte[] payload) {

        for (Byte d : payload) {
            receiveBuffer.add(d);
        }

        // pseudo read stream to check for end marker
        boolean isComplete = false;
        // Compares the last endMarker.length bytes with the marker; a shorter buffer can never be
        // complete. Example: a 25-byte buffer gives startIndex 15, so bytes 15 to 24 are compared.
        if (receiveBuffer.size() >= endMarker.length) {
            isComplete = true;
            int startIndex = receiveBuffer.size() - endMarker.length;
            for (int i = 0; i < endMarker.length; i++) {
                if (receiveBuffer.get(startIndex + i) != endMarker[i]) {
                    isComplete = false;
                    break;
                }
            }
        }

        // build frame data
        if (isComplete) {
            // The frame holds every buffered byte, marker included; the buffer is not cleared
            // here, only by sendRequest or a connection change.
            byte[] data = ByteUtils.toByteArray(receiveBuffer);
            Frame frame = new Frame(data);
            listener.onFrameReceived(frame);
        }
    }

    // send ACK
    private void sendAck() {
        Log.d("F9000ON", "Send ACK");
        CsrMessage csr = new CsrMessage();
        byte[] res = null;
        // If the ACK cannot be encoded the error is only logged; no ACK is sent, and the caller
        // still parses the request.
        try {
            res = csr.buildAck();
        } catch (EncodingException e) {
            Log.d("F9000ON", "sendACK: " + e.getMessage());
            return;
        }
        // Waits for the send confirmation only, not for any reply, and discards the result.
        sendPacket(res, false);
    }

    // low level => send data and wait for the send confirmation
    private boolean sendPacket(byte[] rawData, boolean isCommand) {
        try {
            // Resetting before the send means only this packet's confirmation can end the wait.
            sendCompleteTube.reset();
            connection.send(rawData, isCommand);

            int overheadBytes = 100;
            // The timeout grows with packet size: 100 overhead bytes are added and the total is
            // divided by 20 in integer division, then multiplied by 60. Example: 260 bytes gives
            // (100+260)/20 = 18, so the timeout is 1080; an empty packet gives 5, so it is 300.
            int chunks = (overheadBytes + rawData.length) / 20;

            // Returns the latch's result for this timeout, or false if interrupted.
            return sendCompleteTube.awaitTimeout(chunks * 60);
        } catch (InterruptedException e) {
            Log.e("F9000ON", "waitResonse: ", e);
            return false;
        }
    }

    // wait for ACK
    private boolean waitForAck() {
        try {
            // Returns true when ackTube is signalled within 10000, which also happens for a
            // non-ACK packet, so callers check writeInProgress as well.
            return ackTube.awaitTimeout(10000);
        } catch (InterruptedException e) {
            Log.e("F9000ON", "waitResonse: ", e);
            return false;
        }
    }

    // write raw data
    private boolean writeCsrData(CsrMessage csr, byte[] payload, boolean ack) throws FirmwareException, EncodingException {

        // Only one write can run at a time; a second call during a write fails instead of
        // interleaving chunks.
        if (writeInProgress == true) throw new FirmwareException("Writing in progress");


        // if data is empty send an empty write packet
        if (payload.length == 0) {
            // An empty payload still sends one write packet, but writeInProgress is not set for
            // it.
            byte[] wrapped = csr.buildWrite(new byte[0]);
            ackTube.reset();
            sendPacket(wrapped, false);

            if (ack == true)
                return waitForAck();
            else
                return true;
        }

        // split into 250 byte chunks, stop when an ACK is missing
        boolean response = true;
        // Example: a 600-byte payload goes out as chunks at offsets 0, 250 and 500, with lengths
        // 250, 250 and 100. With ack set, the loop stops after the first chunk that gets no valid
        // ACK.
        for (int offset = 0; offset < payload.length && response == true; offset += 250) {

            int nextLen = 250;
            if (payload.length - offset < 250) nextLen = payload.length - offset;

            byte[] rawData = new byte[nextLen];
            System.arraycopy(payload, offset, rawData, 0, nextLen);

            byte[] rData = csr.buildChunk(rawData);

            // set before sending so the incoming ACK is recognized, and the latch reset before
            // sending so an ACK that arrives while sendPacket still runs is kept
            writeInProgress = true;
            ackTube.reset();

            sendPacket(rData, false);

            // a packet that was no ACK wakes the wait too, but leaves writeInProgress set
            if (ack == true)
                response = waitForAck() && !writeInProgress;
            else {
                // Without ACK waiting, the next chunk follows as soon as sendPacket returns.
                writeInProgress = false;
                response = true;
            }

        }

        // Cleared again so that an early exit after a failed ACK does not block the next write.
        writeInProgress = false;

        if (response == false)
            Log.e("F9000ON", "writeCsrData: NO RESPONSE");

        // True only when every chunk got a valid ACK, or when ack was false.
        return response;
    }

    //
    // PUBLIC METHODS
    //

    // estabilish connection
    public void connect() {
        Log.d("F9000ON", "SEND CONNECT " + connection.getConnection().getName() + " - " + connection.getConnection().getAddress());
        connectAttempts = 0;

        try {
            // Waits half a second before connecting; an interrupt only prints the stack trace, and
            // the connection attempt goes ahead.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The callbacks replace any earlier listener before connecting, so state changes reach
        // this instance.
        connection.listener = null;
        connection.listener = callbacks;
        connection.connect(8000);
    }

    // drop connection
    public void disconnect() {
        connection.disconnect();
    }

    // current device
    public ScanResult getDevice() {
        return connection.getConnection();
    }

    // send device request
    public void sendRequest(DataPacket req) {
        Log.d("F9000ON", "SEND REQUEST " + connection.getConnection().getName() + " - " + connection.getConnection().getAddress());

        // reset stream handler
        receiveBuffer = null;
        // A fresh buffer drops any data left from the previous exchange before the reply can
        // arrive.
        receiveBuffer = new ArrayList<Byte>();

        byte[] payload = req.toBytes();
        boolean ok = false;

        if (rawMode == true) {
            // Raw mode sends the bytes as one packet, with no marker, chunking or ACK, and ignores
            // the result.
            sendPacket(payload, false);
        } else {

            // append marker
            byte[] framed = new byte[payload.length + endMarker.length];
            // The marker follows the payload, so a 40-byte request is sent as 50 bytes.
            System.arraycopy(payload, 0, framed, 0, payload.length);
            System.arraycopy(endMarker, 0, framed, payload.length, endMarker.length);

            try {
                CsrMessage csr = new CsrMessage();
                // If writeCsrData throws, ok stays false.
                ok = writeCsrData(csr, framed, true);
            } catch (CsrException | FirmwareException e) {
                Log.d("F9000ON", e.getMessage());
                disconnect();
            }

            if (ok == false) {
                Log.d("F9000ON", "sendRequest error on write csr data - DISCONNECT");
                // Any failed write ends the connection if the link still reports connected.
                if (connection.getConnection().isConnected()) {
                    disconnect();
                }
            }

        }
    }

    //
    public void setRawMode(boolean raw) {
        // Affects both sending and receiving, starting with the next packet.
        rawMode = raw;
    }

    public void bindDevice(ScanResult device, boolean encrypted) {
        // The first call, made by the constructor, creates the device with the encryption choice;
        // later calls only swap the target device and ignore encrypted.
        if (connection == null) {
            connection = new Btv364Device(device, encrypted);
        } else {
            connection.setConnection(device);
        }
    }

    //
    public void writeReady() {
        Log.d("F9000ON", "WRITE READY " + connection.getConnection().getName() + " - " + connection.getConnection().getAddress());
        try {
            CsrMessage csr = new CsrMessage();
            // A fixed 3-byte payload is sent with ACK waiting but without endMarker, unlike
            // sendRequest; the result is ignored, and only an exception disconnects.
            byte[] ready = ByteUtils.fromHex("964B02");
            writeCsrData(csr, ready, true);
        } catch (CsrException | FirmwareException e) {
            Log.d("F9000ON", e.getMessage());
            disconnect();
        }
    }

}
