/*
 * STAND-IN for the key encoder ("F9KS<id>"), a Bluetooth LE peripheral, under Robolectric.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import app.secure.ChannelFrame;
import app.secure.ChannelMessage;
import app.secure.HandshakeResponder;
import app.secure.Protocol.FrameType;
import csr.CsrMessage;
import csr.error.CsrErrorCode;
import session2.ICHubSession;
import sync.ByteUtils;

/**
 * It hooks into the shadow BluetoothDevice/BluetoothGatt that the app's bluetooth.ScanResult connects to,
 * offers the key's GATT service, and answers on its own thread over the app's own PacketCodec, CsrMessage and
 * (secure mode) session code with app.secure.HandshakeResponder: it ACKs each CSR chunk, reassembles a
 * request up to "EndOfTrans" and answers with what the responder computes from it, in chunks of at most 250
 * bytes, each sent after the phone's ACK. The disconnect packet on the command characteristic drops the link.
 * Modes: PLAIN, SECURE, BOOTLOADER (raw packets without CSR, each a firmware command that KeyBootloader
 * answers).
 */
public class KeyPeripheral {

    public enum Mode {
        PLAIN("0a18f003f045"), SECURE("0a18f003f04501"), BOOTLOADER("0a1800010001000100000001");

        /** service data (AD type 0x16) of the advert: UUID 0x180A little-endian, then data */
        public final String serviceData;

        Mode(String serviceData) {
            this.serviceData = serviceData;
        }
    }

    public static final byte[] END_MARKER = "EndOfTrans".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] READY = {(byte) 0x96, 0x4B, 0x02};
    private static final byte[] DISCONNECT = {(byte) 0xCC, (byte) 0x9D, (byte) 0x91, 0};
    private static final UUID SERVICE = UUID.fromString("00001000-d102-11e1-9b23-00025b00a6a6");
    private static final UUID NOTIFY = UUID.fromString("00000001-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("00000002-0000-1000-8000-00805f9b34fb");
    private static final UUID DATA = UUID.fromString("00000003-0000-1000-8000-00805f9b34fb");
    private static final UUID COMMAND = UUID.fromString("00000004-0000-1000-8000-00805f9b34fb");

    private final String name;
    private final Mode mode;
    private final BluetoothDevice device;
    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    private final CsrMessage csr = new CsrMessage();

    private volatile Function<byte[], byte[]> responder;
    private volatile boolean acking = true;
    private volatile boolean tamperNext = false;
    private volatile boolean connected = false;

    // link state, used on the peripheral's thread only
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic notify;
    private int pieceSize = 20;
    private final ByteArrayOutputStream rxPacket = new ByteArrayOutputStream();
    private final ByteArrayOutputStream rxRequest = new ByteArrayOutputStream();
    private final List<byte[]> txChunks = new ArrayList<>();
    private HandshakeResponder session;
    private short txTransaction;

    /** In BOOTLOADER mode: answers each raw packet (no CSR) as a firmware command. */
    public volatile KeyBootloader bootloader;

    // what the key saw, for the tests
    public final List<byte[]> requests = Collections.synchronizedList(new ArrayList<byte[]>());
    public volatile int chunksReceived;
    public volatile int acksReceived;
    public volatile boolean readyReceived;
    public volatile boolean finishReceived;
    public volatile boolean disconnectReceived;

    public KeyPeripheral(String address, String name, Mode mode) {
        this.name = name;
        this.mode = mode;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                accept(newGatt);
            }
        });
    }

    /**
     * Computes the key's answer: called with each reassembled request (marker removed), and with
     * READY when the phone announces itself; returns the data to send back (the key appends the
     * marker), or null to send nothing.
     */
    public void setResponder(Function<byte[], byte[]> responder) {
        this.responder = responder;
    }

    /** With false, the key stops ACKing the phone's chunks. */
    public void setAcking(boolean acking) {
        this.acking = acking;
    }

    /** The next packet the key sends first goes out once with one payload bit flipped. */
    public void tamperNextFrame() {
        tamperNext = true;
    }

    /** Sends a CSR request that carries an error status instead of data. */
    public void sendError(final CsrErrorCode code) {
        thread.execute(new Runnable() {
            @Override
            public void run() {
                sendPacket(errorPacket(code));
            }
        });
    }

    public static byte[] errorPacket(CsrErrorCode code) {
        try {
            byte[] packet = new CsrMessage().buildWrite(new byte[0]);
            packet[1] = (byte) code.code;
            return packet;
        } catch (csr.error.EncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /** The advertising record: service data of the mode, then the local name. */
    public byte[] advertisement() {
        byte[] data = ByteUtils.fromHex(mode.serviceData);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(data.length + 1);
        record.write(0x16);
        record.write(data, 0, data.length);
        record.write(nameBytes.length + 1);
        record.write(0x09);
        record.write(nameBytes, 0, nameBytes.length);
        record.write(0);
        return record.toByteArray();
    }

    /** The key as the app's scan reports it. */
    public ScanResult scanResult(int rssi) {
        return new ScanResult(device, rssi, advertisement());
    }

    /** The key's advertisement as the platform scanner reports it (ShadowBluetoothLeScanner.addScanResult). */
    public android.bluetooth.le.ScanResult leScanResult(int rssi) {
        return new android.bluetooth.le.ScanResult(device, android.bluetooth.le.ScanRecord.parseFromBytes(advertisement()), rssi, 0);
    }

    /** The key restarts: the phone sees the link drop. */
    public void dropLink() {
        thread.execute(new Runnable() {
            @Override
            public void run() {
                connected = false;
                ShadowBluetoothGatt shadow = Shadow.extract(gatt);
                shadow.notifyDisconnection(device.getAddress());
            }
        });
    }

    public void shutdown() {
        thread.shutdownNow();
    }

    private void accept(BluetoothGatt newGatt) {
        final ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notifyCharacteristic = characteristic(service, NOTIFY, true);
        characteristic(service, WRITE, false);
        BluetoothGattCharacteristic dataCharacteristic = characteristic(service, DATA, true);
        characteristic(service, COMMAND, false);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        shadow.allowCharacteristicNotification(dataCharacteristic);
        final BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new Link(app));
        thread.execute(new Runnable() {
            @Override
            public void run() {
                gatt = newGatt;
                phone = app;
                notify = notifyCharacteristic;
                rxPacket.reset();
                rxRequest.reset();
                txChunks.clear();
                session = null;
                connected = true;
                shadow.notifyConnection(device.getAddress());
            }
        });
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid, boolean notifies) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                notifies ? BluetoothGattCharacteristic.PROPERTY_NOTIFY : BluetoothGattCharacteristic.PROPERTY_WRITE,
                notifies ? BluetoothGattCharacteristic.PERMISSION_READ : BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (notifies) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(BluetoothManager.CLIENT_CHARACTERISTIC_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    /** The peripheral's end of the link: sees each write of the phone, then lets the phone go on. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, final int mtu, int status) {
            thread.execute(new Runnable() {
                @Override
                public void run() {
                    pieceSize = mtu - 3;
                }
            });
            app.onMtuChanged(g, mtu, status);
        }

        // The shadow reports writes at once, inside the write call; a real peripheral answers
        // later, on another thread, as these do.
        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            thread.execute(new Runnable() {
                @Override
                public void run() {
                    app.onDescriptorWrite(g, descriptor, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
            final UUID uuid = characteristic.getUuid();
            final byte[] value = characteristic.getValue().clone();
            thread.execute(new Runnable() {
                @Override
                public void run() {
                    onWrite(uuid, value);
                    app.onCharacteristicWrite(g, characteristic, status);
                }
            });
        }
    }

    private void onWrite(UUID uuid, byte[] value) {
        if (!connected) {
            return;
        }
        if (uuid.equals(COMMAND) && Arrays.equals(value, DISCONNECT)) {
            disconnectReceived = true;
            connected = false;
            ShadowBluetoothGatt shadow = Shadow.extract(gatt);
            shadow.notifyDisconnection(device.getAddress());
            return;
        }
        if (!uuid.equals(WRITE)) {
            return;
        }
        rxPacket.write(value, 0, value.length);
        byte[] buffered = rxPacket.toByteArray();
        if (!PacketCodec.getInstance().isComplete(buffered)) {
            return;
        }
        rxPacket.reset();
        try {
            byte[] payload = PacketCodec.getInstance().decode(buffered);
            if (mode == Mode.SECURE) {
                payload = openSecure(payload);
            }
            if (payload != null) {
                onPacket(payload);
            }
        } catch (Exception e) {
            throw new IllegalStateException("key stand-in: bad packet from the phone", e);
        }
    }

    /** Runs the handshake and finish frames; returns the plain data of a data frame, else null. */
    private byte[] openSecure(byte[] bytes) throws Exception {
        ChannelFrame frame = new ChannelFrame(bytes);
        FrameType type = frame.getHeader().getFrameInfo().getType();
        if (type == FrameType.SessionRequest || type == FrameType.SessionHandshake) {
            if (type == FrameType.SessionRequest) {
                session = new HandshakeResponder(ICHubSession.OWN_PID, ICHubSession.PEER_PID, (short) 0x2A17);
                txTransaction = 1;
            }
            ChannelMessage reply = session.handle(HandshakeResponder.unframe(bytes));
            notifyPhone(PacketCodec.getInstance().encode(HandshakeResponder.frame(reply)));
            return null;
        }
        ChannelMessage message = session.getCodec().decode(frame);
        if (type == FrameType.SessionFinish) {
            finishReceived = true;
            notifyPhone(PacketCodec.getInstance().encode(seal(FrameType.SessionFinish, new byte[0])));
            return null;
        }
        return message.getData();
    }

    private byte[] seal(FrameType type, byte[] data) throws Exception {
        return session.getCodec().encode(new ChannelMessage(false, type, (short) 0x2A17, txTransaction++, data)).toBytes();
    }

    /** One CSR packet from the phone: the ACK of the key's last chunk, or a chunk of a request. */
    private void onPacket(byte[] packet) throws Exception {
        if (mode == Mode.BOOTLOADER) {
            sendPacket(bootloader.handle(packet));
            if (bootloader.restarting) {
                dropLink();
            }
            return;
        }
        if (csr.isResponse(packet)) {
            acksReceived++;
            if (!txChunks.isEmpty()) {
                sendPacket(txChunks.remove(0));
            }
            return;
        }
        chunksReceived++;
        rxRequest.write(csr.parseRequest(packet));
        byte[] request = rxRequest.toByteArray();
        byte[] complete = null;
        if (Arrays.equals(request, READY)) {
            readyReceived = true;
            complete = READY;
        } else if (request.length >= END_MARKER.length
                && Arrays.equals(Arrays.copyOfRange(request, request.length - END_MARKER.length, request.length), END_MARKER)) {
            complete = Arrays.copyOf(request, request.length - END_MARKER.length);
            requests.add(complete);
        }
        if (acking) {
            sendPacket(csr.buildAck());
        }
        if (complete != null) {
            rxRequest.reset();
            answer(complete);
        }
    }

    private void answer(byte[] request) throws Exception {
        Function<byte[], byte[]> current = responder;
        byte[] data = current != null ? current.apply(request) : null;
        if (data == null) {
            return;
        }
        byte[] stream = ByteUtils.concat(data, END_MARKER);
        for (int offset = 0; offset < stream.length; offset += 250) {
            txChunks.add(csr.buildChunk(Arrays.copyOfRange(stream, offset, Math.min(stream.length, offset + 250))));
        }
        sendPacket(txChunks.remove(0));
    }

    /** Sends one CSR packet: sealed by the session in secure mode, framed, in notify pieces. */
    private void sendPacket(byte[] packet) {
        try {
            byte[] frame = mode == Mode.SECURE ? seal(FrameType.SessionData, packet) : packet;
            if (tamperNext) {
                tamperNext = false;
                byte[] tampered = frame.clone();
                tampered[tampered.length / 2] ^= 0x01;
                notifyPhone(PacketCodec.getInstance().encode(tampered));
            }
            notifyPhone(PacketCodec.getInstance().encode(frame));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void notifyPhone(byte[] bytes) {
        for (int offset = 0; offset < bytes.length && connected; offset += pieceSize) {
            byte[] piece = Arrays.copyOfRange(bytes, offset, Math.min(bytes.length, offset + pieceSize));
            // as the platform does: the value is set, then the callback runs
            notify.setValue(piece);
            phone.onCharacteristicChanged(gatt, notify, piece);
        }
    }
}
