package app.secure;

/**
 * Computes a block cipher based MAC of the data with the given key
 *
 */

public class CmacHelper {

    public static byte[] computeCmac(byte[] key, byte[] data) {

        if (key == null || data == null) {

            throw new IllegalArgumentException();
        }

        final x9.k_2 kpw = new x9.k_2(key);

        final s9.a_2 cipher = new s9.a_2();

        final u9.a_2 mac  = new u9.a_2(cipher);

        mac.d(kpw);

        mac.h(data, 0, data.length);

        byte[] out = new byte[mac.c()];

        mac.a(out, 0);

        return out;
    }
}
