/*
 * Stateless singleton that wraps a payload for sending (encode) and checks and unwraps one
 * received packet (decode). A receiver appends the incoming pieces to a buffer and asks isComplete
 * until the announced length is in. It then passes exactly that packet to decode, which rejects
 * anything whose start byte, length or CRC does not match.
 */
package bluetooth;

import sync.ByteUtils;

/**
 * Framing of the packets on the key's GATT characteristics, which arrive in pieces of at most
 * MTU-3 bytes: 0xA5, payload length (2 bytes, big-endian), payload, CRC-16 of the payload
 * (2 bytes, big-endian).
 */
public class PacketCodec {

    private static final byte START = (byte) 0xA5;
    /**
     * The overhead is 5 bytes: 1 start byte, 2 length bytes and 2 CRC bytes.
     */
    private static final int OVERHEAD = 5;
    private static final PacketCodec instance = new PacketCodec();

    public static PacketCodec getInstance() {
        return instance;
    }

    /**
     * True once buffered holds at least the whole packet its header announces.
     */
    public boolean isComplete(byte[] buffered) {
        // Needs 3 bytes before the length can be read. For example, a header with length 0x000A
        // needs 5 + 10 = 15 bytes. The start byte is not checked here; decode checks it.
        return buffered.length >= 3 && buffered.length >= OVERHEAD + ByteUtils.readUnsignedShortAt(buffered, 1);
    }

    public byte[] decode(byte[] packet) throws PacketException {
        if (packet.length < OVERHEAD || packet[0] != START) {
            throw new PacketException("no packet start");
        }
        int length = ByteUtils.readUnsignedShortAt(packet, 1);
        // The length must match exactly, so a buffer with bytes after the packet is rejected
        // rather than trimmed.
        if (packet.length != OVERHEAD + length) {
            throw new PacketException("length " + packet.length + " for payload " + length);
        }
        byte[] payload = new byte[length];
        System.arraycopy(packet, 3, payload, 0, length);
        // The CRC covers only the payload, not the start byte or the length.
        if (ByteUtils.readUnsignedShortAt(packet, 3 + length) != ByteUtils.crc16(payload)) {
            throw new PacketException("CRC error");
        }
        return payload;
    }

    public byte[] encode(byte[] payload) {
        int crc = ByteUtils.crc16(payload);
        byte[] packet = new byte[OVERHEAD + payload.length];
        packet[0] = START;
        // The length goes high byte first; a 300-byte payload gives 0x01 then 0x2C.
        packet[1] = (byte) (payload.length >> 8);
        packet[2] = (byte) payload.length;
        System.arraycopy(payload, 0, packet, 3, payload.length);
        packet[3 + payload.length] = (byte) (crc >> 8);
        packet[4 + payload.length] = (byte) crc;
        return packet;
    }

    public static class PacketException extends Exception {
        public PacketException(String message) {
            super(message);
        }
    }
}
