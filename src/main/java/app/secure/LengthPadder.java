/*
 * Provides a singleton padding source whose lookup returns size bytes that each hold size itself;
 * e.g. lookup(3) gives {3, 3, 3} and lookup(0) gives an empty array. SecureFrameCodec uses it for
 * both payload and trailer padding.
 */
package app.secure;

/**
 * Padding where every byte holds the padding length
 *
 * @see SecureFrameCodec#padder
 *
 */

public class LengthPadder implements ByteLookup {

    private LengthPadder() {
    }

    private static LengthPadder instance = new LengthPadder();

    public static LengthPadder getInstance() {

        return instance;
    }

    public byte[] lookup(short size) {

        byte[] out = new byte[size];

        for (int i = 0; i < size; i++) {

            out[i] = (byte) size;
        }

        return out;
    }
}
