/*
 * Drives one BLE device over GATT. connect installs a callback. Once the link is up, that callback
 * finds four characteristics and enables notifications on the notify one, then on the data one
 * after the notify descriptor write is confirmed. When the data notification is confirmed, the
 * link is reported up; in encrypted mode the session handshake starts instead and its result is
 * reported. Notify bytes collect in rxBuffer until PacketCodec sees a complete packet, which is
 * decoded, decrypted if needed and passed to the listener; data-characteristic bytes go out raw.
 * Outgoing data is framed by PacketCodec and counted down by write callbacks, and disconnect
 * undoes the notification steps in reverse before writing a command.
 */
package app.btdevice;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import bluetooth.BluetoothManager;
import bluetooth.PacketCodec;
import bluetooth.ScanResult;
import session2.SessionException;
import session2.SessionHandler;

import java.util.ArrayList;

public class Btv364Device extends BaseDevice
{
    /**
     * Written to the command characteristic as the final teardown step, once the notify
     * characteristic's descriptor write arrives while disconnecting.
     */
    private final static byte[] DISCONNECT_PACKET = { -52, -99, -111, 0 };
    
    /**
     * Must be set before connect, because every GATT and session callback below calls it without a
     * null check.
     */
    public Listener  listener;

    /**
     * The scanned device all GATT calls go through; the callback is installed on it only by
     * connect.
     */
    private ScanResult connection;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic dataCharacteristic;
    private BluetoothGattCharacteristic commandCharacteristic;
    /**
     * Bytes counted per write callback; 20 is the default 23-byte ATT MTU less its header, and
     * onMtuChanged replaces it.
     */
    private int payloadSize = 20;
    /**
     * Framed bytes of the current send not yet counted as written; set by writeChunked and lowered
     * by onCharacteristicWrite.
     */
    private int remainingBytes;
    private boolean encrypted = false;

    /**
     * Notify bytes gathered across notifications until they form a complete packet; also cleared
     * on connect and before each send.
     */
    private ArrayList<Byte> rxBuffer = new ArrayList<>();
    /**
     * Switches onDescriptorWrite from the setup chain to the teardown chain; set by disconnect,
     * reset by connect.
     */
    private boolean disconnecting = false;

    /**
     * encrypted is unboxed here, so passing null throws.
     */
    public Btv364Device(ScanResult device, Boolean encrypted)
    {
        connection = device;
        this.encrypted = encrypted;
    }

    private final ScanResult.GattCallback gattCallback = new ScanResult.GattCallback()
    {
        @Override
        public void onDisconnected()
        {
            listener.onConnectionLost();
        }

        @Override
        public void onConnectionChanged(boolean connected)
        {
            if (!connected)
            {
                Log.d("BTV364Device", "NO CONNECTED " + connection.getName() + " - " + connection.getAddress());
                listener.onConnectionState(false);
            }
            else
            {
                Log.d("BTV364Device", "CONNECTED " + connection.getName() + " - " + connection.getAddress());

                // Only the service with this UUID is searched; a matching characteristic UUID in
                // any other service is ignored.
                for (BluetoothGattService service : connection.getServices())
                {
                    if (service.getUuid().toString().equals("00001000-d102-11e1-9b23-00025b00a6a6"))
                    {
                        for (BluetoothGattCharacteristic charact : service.getCharacteristics())
                        {
                            if (charact.getUuid().toString().equals("00000001-0000-1000-8000-00805f9b34fb"))
                            {
                                // Notifications are requested as soon as this characteristic is
                                // found; setup continues in onDescriptorWrite when the write is
                                // confirmed.
                                notifyCharacteristic = charact;
                                connection.setNotification(notifyCharacteristic, true);
                            }

                            if (charact.getUuid().toString().equals("00000003-0000-1000-8000-00805f9b34fb"))
                                dataCharacteristic = charact;

                            if (charact.getUuid().toString().equals("00000002-0000-1000-8000-00805f9b34fb"))
                                writeCharacteristic = charact;

                            if (charact.getUuid().toString().equals("00000004-0000-1000-8000-00805f9b34fb"))
                                commandCharacteristic = charact;
                        }
                    }
                }

                // Drops bytes left over from an earlier link so the first packet on this one
                // starts clean.
                rxBuffer.clear();

                // If any of the four is missing the link is reported down, although the notify
                // request above may already have been sent.
                if ((notifyCharacteristic == null) || (writeCharacteristic == null)
                        || (dataCharacteristic == null) || (commandCharacteristic == null))
                    listener.onConnectionState(false);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, boolean response)
        {
            // Each callback counts as one payloadSize chunk: a 50-byte packet with payloadSize 20
            // goes 50, 30, 10, -10, so the third callback clamps to 0 and reports completion.
            remainingBytes -= payloadSize;

            if (remainingBytes <= 0) {
                remainingBytes = 0;
                listener.onSendComplete();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic)
        {
            byte[] data = characteristic.getValue();

            Log.d("BTV364Device", "onReceiveData: " + characteristic.getUuid() + " - LenData: " + data.length);

            // Notify bytes go through packet reassembly, while data-characteristic bytes are
            // handed over unframed.
            if (characteristic.getUuid().toString().equals("00000001-0000-1000-8000-00805f9b34fb"))
                handleReceived(data);

            if (characteristic.getUuid().toString().equals("00000003-0000-1000-8000-00805f9b34fb"))
                listener.onRawData(data);
        }

        @Override
        public void onDescriptorWrite(BluetoothGattDescriptor descriptor, boolean isSuccess)
        {
            Log.d("BTV364Device", "REGISTER FOR NOTIFICATION " + connection.getName() + " - " + connection.getAddress());

            if (descriptor.getUuid().equals(BluetoothManager.CLIENT_CHARACTERISTIC_CONFIG))
            {
                // Teardown order: the data descriptor confirmation turns off notify notifications,
                // and the notify confirmation sends the disconnect packet.
                if (disconnecting)
                {
                    if (descriptor.getCharacteristic().getUuid().toString().equals("00000003-0000-1000-8000-00805f9b34fb"))
                        connection.setNotification(notifyCharacteristic, false);
                    
                    if (descriptor.getCharacteristic().getUuid().toString().equals("00000001-0000-1000-8000-00805f9b34fb"))
                    {
                        Log.d("BTV364Device", "SEND DISCONNECT " + connection.getName() + " - " + connection.getAddress());
                        connection.write(commandCharacteristic, DISCONNECT_PACKET);
                    }                                        
                }
                else
                {
                    // Setup order: the notify confirmation enables data notifications, and the
                    // data confirmation finishes the connection.
                    if (descriptor.getCharacteristic().getUuid().toString().equals("00000001-0000-1000-8000-00805f9b34fb"))
                        if (dataCharacteristic != null)
                            connection.setNotification(dataCharacteristic, true);
                            
                    if (descriptor.getCharacteristic().getUuid().toString().equals("00000003-0000-1000-8000-00805f9b34fb"))
                        if (encrypted)
                            startSession();
                        else
                            listener.onConnectionState(true);
                }
            }
        }

        @Override
        public void onMtuChanged(int mtu)
        {
            // MTU minus the 3-byte ATT header
            payloadSize = mtu - 3;           
            Log.d("BTV364Device", "onMtuChanged: " + mtu);
        }
    };

    private final SessionHandler.Callback securityCallback = new SessionHandler.Callback()
    {
        @Override
        public void onHandshakeResult(boolean result)
        {
            listener.onConnectionState(result);
        }

        @Override
        public void onFinishResult(boolean result)
        {
            // Continues the encrypted teardown whatever the result, by starting the
            // data-then-notify notification shutdown in onDescriptorWrite.
            connection.setNotification(dataCharacteristic, false);
        }
    };

    /**
     * Copies element by element; an empty list yields an empty array.
     */
    private static byte[] toByteArray(ArrayList<Byte> data)
    {
        byte[] value = new byte[data.size()];

        for (int i = 0; i < data.size(); i++)
            value[i] = data.get(i);

        return value;
    }

    /**
     * Each call copies the whole buffer once for the completeness check and again for decoding, so
     * a packet spread over many notifications is copied many times.
     */
    private void handleReceived(byte[] data)
    {
        for (byte val : data)
            rxBuffer.add(val);

        // An incomplete buffer is kept untouched, and the next notification appends to it.
        if (PacketCodec.getInstance().isComplete(toByteArray(rxBuffer)))
        {
            try
            {
                // The buffer is cleared after a successful decode, and on PacketException, so that
                // later fragments don't land behind the bad bytes.
                byte[] pkData = PacketCodec.getInstance().decode(toByteArray(rxBuffer));
                rxBuffer.clear();

                if (!encrypted)
                    listener.onPacket(pkData);
                else
                {
                    // Frames that processFrame treats as handshake traffic are consumed here and
                    // not passed to the listener.
                    boolean handshake = processFrame(pkData);

                    if (!handshake)
                    {
                        try
                        {
                            byte[] decryptedData = decryptData(pkData);
                            listener.onPacket(decryptedData);
                        }
                        catch (SessionException e)
                        {
                            // A frame that fails to decrypt is logged and dropped; the buffer has
                            // already been cleared, so later packets are unaffected.
                            Log.e("BTV364Device", "decodeRxPk: " + e.getMessage());
                        }
                    }
                }
            }
            catch (PacketCodec.PacketException e)
            {
                Log.e("BTV364Device", "createCslPkRx", e);
                rxBuffer.clear();
            }
        }
    }

    private void writeChunked(byte[] data)
    {
        // Discards any partial reply still in the buffer before a new request goes out.
        rxBuffer.clear();
    
        // Counts the length after PacketCodec framing, which is what goes out in chunks.
        byte[] packetData = PacketCodec.getInstance().encode(data);
        // Set before the write so the write callbacks can count down from it.
        remainingBytes = packetData.length;
        int chunks = remainingBytes / payloadSize;
        connection.write(writeCharacteristic, packetData);
    }
    
    @Override
    protected void sendToDevice(byte[] data)
    {
        writeChunked(data);
    }

    /**
     * A connTimeout of 0 selects the connect overload without a timeout; any other value is passed
     * on.
     */
    public void connect(int connTimeout)
    {
        Log.d("BTV364Device", "connect: " + connection.getName());
    
        // Cleared so the missing-characteristic check in onConnectionChanged sees only what this
        // connection discovers.
        writeCharacteristic = null;
        notifyCharacteristic = null;
        dataCharacteristic = null;
        commandCharacteristic = null;
        disconnecting = false;
    
        connection.gattCallback = null;
        connection.gattCallback = gattCallback;
        // Points the inherited session callback at securityCallback so handshake and finish
        // results come back to this object.
        callback = securityCallback;

        if (connTimeout == 0)
            connection.connect(appContext, false);
        else
            connection.connect(appContext, false, connTimeout);
    }
    
    public ScanResult getConnection()
    {
        return connection;
    }

    public interface Listener
    {
        void onConnectionState(boolean connected);
        void onConnectionLost();
        void onRawData(byte[] data);
        void onPacket(byte[] packet);
        void onSendComplete();
    }
    
    public void disconnect()
    {
        // Must be set before the first descriptor write of teardown arrives, so that
        // onDescriptorWrite takes the teardown branch.
        disconnecting = true;
    
        if (encrypted)
        {
            sendSessionFinish();
        }
        else
            connection.setNotification(dataCharacteristic, false);
    }
    
    public void send(byte[] data, boolean isCommand)
    {
        rxBuffer.clear();
    
        if (encrypted)
            data = encryptData(data, isCommand);
    
        writeChunked(data);
    }
    
    public void setConnection(ScanResult connection)
    {
        this.connection = connection;
    }
}
