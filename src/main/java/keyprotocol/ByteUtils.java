/*
 * Two unrelated static helpers: a hex-plus-ASCII dump for logs and a SHA-1 digest of a PIN.
 */
package keyprotocol;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Byte helpers of the key session: log dumps and the PIN check value.
 */
public final class ByteUtils {

    /**
     * Hex dump of data[offset, offset+length), 16 bytes a line; with ascii, each line ends with
     * the printable characters.
     */
    public static String toHexDump(byte[] data, int offset, int length, boolean ascii) {
        StringBuilder sb = new StringBuilder();
        for (int line = offset; line < offset + length; line += 16) {
            int end = Math.min(line + 16, offset + length);
            // Labels count from offset, not from 0: offset 2 with length 20 gives a line labelled
            // 0000 with 16 bytes and a line labelled 0010 with 4 bytes.
            sb.append(String.format("%04x:", line - offset));
            for (int i = line; i < end; i++) {
                sb.append(String.format(" %02x", data[i] & 0xff));
            }
            if (ascii) {
                sb.append("  ");
                for (int i = line; i < end; i++) {
                    char c = (char) (data[i] & 0xff);
                    // Only 0x20 to 0x7E print as themselves; every other byte, including those
                    // above 0x7F, shows as a dot.
                    sb.append(c >= 0x20 && c < 0x7f ? c : '.');
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * The 20-byte check value of a PIN (SHA-1 of its UTF-8 bytes), compared with a config
     * packet's extra key.
     */
    public static byte[] toBytes(String pin) {
        try {
            // SHA-1 is an algorithm every Java platform must provide, so the catch is not expected
            // to run; a null pin throws NullPointerException.
            return MessageDigest.getInstance("SHA-1").digest(pin.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
