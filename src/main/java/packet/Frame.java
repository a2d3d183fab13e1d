/*
 * Wraps received bytes without copying them; toString renders them as uppercase hex, two
 * characters per byte.
 */
package packet;

/**
 * One message received from a key: a reassembled CSR answer (with its end marker) or one raw packet.
 */
public class Frame {

    private final byte[] data;

    public Frame(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xFF formats each byte as an unsigned int, so {0x0A, (byte) 0xFF} gives
            // "0AFF".
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }
}
