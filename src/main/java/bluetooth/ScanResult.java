/*
 * Wraps one advertised peripheral. BluetoothManager creates it and calls update on each new
 * advertisement. connect opens a GATT link whose callbacks run in a chain: connected, then
 * discoverServices, then requestMtu, then onMtuChanged, then linkUp. If the MTU request cannot be
 * sent, the chain goes straight to linkUp, and a main-looper timeout can abandon the attempt.
 * Writes are cut into pieces and queued, and each onCharacteristicWrite sends the next piece. The
 * fields gatt, connected and pieceSize are shared by caller threads and platform callbacks, and
 * the queue and its writing flag share one lock. Every event goes to gattCallback, which must be
 * set before connect for the caller to hear about the link.
 */
package bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import sync.ByteUtils;

/**
 * One discovered BLE peripheral: its advertisement (name, rssi, AD structures) and its GATT link.
 * connect discovers the services and asks for a larger MTU before it reports the link up; write
 * sends in pieces of MTU-3 bytes, one at a time, and reports each piece as written.
 */
public class ScanResult {

    /**
     * If the peer grants this MTU, pieceSize becomes 247 - 3 = 244.
     */
    private static final int PREFERRED_MTU = 247;

    /**
     * Public and possibly null. Every forward checks it, so events that arrive while it is unset
     * are dropped.
     */
    public GattCallback gattCallback;

    private final BluetoothDevice device;
    /**
     * Bound to the main looper, so connectTimeout always runs on the main thread, whichever thread
     * called connect.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int rssi;
    private List<ServiceData> serviceData;
    private BluetoothGatt gatt;
    private boolean connected = false;
    /**
     * 20 is the piece size for the default ATT MTU of 23 (23 - 3). It is used until an MTU
     * negotiation succeeds.
     */
    private int pieceSize = 20;
    /**
     * Each entry is {characteristic, piece}. The list and the writing flag are only touched under
     * synchronized(writeQueue).
     */
    private final LinkedList<Object[]> writeQueue = new LinkedList<>();
    /**
     * True while a piece has been handed to GATT and its onCharacteristicWrite has not yet moved
     * the chain on. write starts a new chain only when this is false.
     */
    private boolean writing = false;

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            // Does nothing once linkUp has set connected, or when there is no pending link.
            if (!connected && gatt != null) {
                BluetoothGatt pending = gatt;
                // gatt is cleared before disconnecting. The DISCONNECTED callback that follows
                // then sees g != gatt and only closes the link, so the failure is not reported
                // twice.
                gatt = null;
                pending.disconnect();
                pending.close();
                if (gattCallback != null) {
                    gattCallback.onConnectionChanged(false);
                }
            }
        }
    };

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt = g;
                // Finding the services is the first step. The link is not reported up until the
                // MTU step finishes.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (g != gatt) {
                    // a link given up by the connect timeout, already reported
                    g.close();
                    return;
                }
                boolean wasConnected = connected;
                connected = false;
                gatt = null;
                // Cancels the timeout so it cannot fire for a link that has already been reported
                // down.
                handler.removeCallbacks(connectTimeout);
                // Pending pieces are dropped and the flag is cleared, so after a reconnect write
                // starts a fresh chain instead of waiting for an acknowledgement that will never
                // come.
                synchronized (writeQueue) {
                    writeQueue.clear();
                    writing = false;
                }
                g.close();
                if (gattCallback == null) {
                    return;
                }
                // A link that was up is lost; one that never came up failed to connect.
                if (wasConnected) {
                    gattCallback.onDisconnected();
                } else {
                    gattCallback.onConnectionChanged(false);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // A failed discovery disconnects. Because connected is still false, the DISCONNECTED
            // callback then reports onConnectionChanged(false).
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
            } else if (!g.requestMtu(PREFERRED_MTU)) {
                linkUp();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only a successful negotiation changes the piece size; for example, mtu 185 gives
                // pieces of 182 bytes.
                pieceSize = mtu - 3;
                if (gattCallback != null) {
                    gattCallback.onMtuChanged(mtu);
                }
            }
            // The link comes up even when the MTU request fails. Later MTU changes on a link that
            // is already up only update pieceSize.
            if (!connected) {
                linkUp();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (gattCallback != null) {
                // The chain moves on even after a failed piece, so one failure does not stall the
                // queue; the caller only sees success as false.
                gattCallback.onCharacteristicWrite(characteristic, status == BluetoothGatt.GATT_SUCCESS);
            }
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (gattCallback != null) {
                gattCallback.onCharacteristicChanged(characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (gattCallback != null) {
                gattCallback.onDescriptorWrite(descriptor, status == BluetoothGatt.GATT_SUCCESS);
            }
        }
    };

    public ScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        update(rssi, scanRecord);
    }

    /**
     * Replaces the rssi and reparses the record, so serviceData always reflects the latest
     * advertisement only.
     */
    void update(int rssi, byte[] scanRecord) {
        this.rssi = rssi;
        this.serviceData = ServiceData.parse(scanRecord);
    }

    private void linkUp() {
        // connected is set before the timeout is removed, so a timeout that runs after this line
        // finds the link up and does nothing.
        connected = true;
        handler.removeCallbacks(connectTimeout);
        if (gattCallback != null) {
            gattCallback.onConnectionChanged(true);
        }
    }

    /**
     * The advertised local name, else the name the system knows.
     */
    public String getName() {
        // The first complete-local-name structure wins. Otherwise the name comes from
        // BluetoothDevice.getName, which can be null.
        for (ServiceData entry : serviceData) {
            if (entry.type == ScanRecord.DATA_TYPE_LOCAL_NAME_COMPLETE) {
                return new String(ByteUtils.toByteArray(entry.bytes), StandardCharsets.UTF_8);
            }
        }
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }

    public List<ServiceData> getServiceData() {
        return serviceData;
    }

    /**
     * The services found on connect; empty before.
     */
    public List<BluetoothGattService> getServices() {
        // Read once into a local, because a disconnect callback can null gatt in the meantime.
        BluetoothGatt current = gatt;
        return current != null ? current.getServices() : new ArrayList<BluetoothGattService>();
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect(Context context, boolean autoConnect) {
        // connected is reset and gatt points at the pending link straight away, so the timeout and
        // getServices act on this attempt.
        connected = false;
        gatt = device.connectGatt(context, autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * As connect(context, autoConnect), but gives up and reports the link down when it is not up
     * within timeoutMs.
     */
    public void connect(Context context, boolean autoConnect, int timeoutMs) {
        // Any earlier timeout is removed first, so repeated calls leave only the latest one
        // pending.
        handler.removeCallbacks(connectTimeout);
        handler.postDelayed(connectTimeout, timeoutMs);
        connect(context, autoConnect);
    }

    /**
     * Switches notifications on or off and writes the characteristic's CCCD; the result comes
     * through GattCallback.onDescriptorWrite.
     */
    public void setNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        BluetoothGatt current = gatt;
        // Does nothing before connect or after the link is gone, and no onDescriptorWrite follows.
        if (current == null || characteristic == null) {
            return;
        }
        current.setCharacteristicNotification(characteristic, enable);
        // Without a CCCD on the characteristic, only the local notification setting changes, and
        // no onDescriptorWrite follows.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BluetoothManager.CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            current.writeDescriptor(descriptor);
        }
    }

    /**
     * Queues data in pieces of MTU-3 bytes; GattCallback.onCharacteristicWrite follows each piece.
     */
    public void write(BluetoothGattCharacteristic characteristic, byte[] data) {
        synchronized (writeQueue) {
            // Pieces are cut with the pieceSize in force at the time of the call. For example,
            // with pieceSize 244, 500 bytes become pieces of 244, 244 and 12 bytes. Empty data
            // queues nothing.
            for (int offset = 0; offset < data.length; offset += pieceSize) {
                byte[] piece = Arrays.copyOfRange(data, offset, Math.min(data.length, offset + pieceSize));
                writeQueue.add(new Object[]{characteristic, piece});
            }
            // A chain that is already running will reach the new pieces through
            // onCharacteristicWrite.
            if (writing) {
                return;
            }
        }
        // Called outside the lock, because writeNext takes the lock itself and then calls into
        // GATT.
        writeNext();
    }

    private void writeNext() {
        Object[] next;
        synchronized (writeQueue) {
            // poll returns null when the queue is empty, which clears writing and ends the chain.
            next = writeQueue.poll();
            writing = next != null;
        }
        BluetoothGatt current = gatt;
        // When the link is gone, nothing is sent and the chain stops.
        if (next == null || current == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) next[0];
        characteristic.setValue((byte[]) next[1]);
        current.writeCharacteristic(characteristic);
    }

    /**
     * Events of the GATT link, in the terms Btv364Device uses.
     */
    public interface GattCallback {
        void onDisconnected();

        void onConnectionChanged(boolean connected);

        void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, boolean success);

        void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);

        void onDescriptorWrite(BluetoothGattDescriptor descriptor, boolean success);

        /**
         * @param mtu the new ATT MTU (payload per write is mtu - 3)
         */
        void onMtuChanged(int mtu);
    }
}
