/*
 * Static helpers for four-byte unsigned numbers and whole-second timestamps.
 */
package keyprotocol;

/**
 * Number and time helpers shared by the config packet, the key link and the server requests.
 */
public final class KeyUtils {

    /** Unsigned big-endian value of 4 bytes. */
    public static long bytesToLong(byte[] b) {
        // Only b[0] to b[3] are read; {0x00,0x00,0x01,0x02} gives 258, and a 0xFF in b[0] stays
        // positive because the long has room for it.
        return ((b[0] & 0xffL) << 24) | ((b[1] & 0xffL) << 16) | ((b[2] & 0xffL) << 8) | (b[3] & 0xffL);
    }

    /** The phone's clock in seconds since 1970, as the key and the server count time. */
    public static int currentTime() {
        // Integer division drops the milliseconds, so 1999 ms gives 1.
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
