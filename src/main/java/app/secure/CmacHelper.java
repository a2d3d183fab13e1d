/*
 * Computes an AES-based CMAC of the data under the given key with the Bouncy Castle engine;
 * InitiatorHandshake uses it both to condense the shared secret and to derive each session key.
 */
package app.secure;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Computes a block cipher based MAC of the data with the given key
 *
 */

public class CmacHelper {

    public static byte[] computeCmac(byte[] key, byte[] data) {

        if (key == null || data == null) {

            throw new IllegalArgumentException();
        }

        final KeyParameter kpw = new KeyParameter(key);

        final AESEngine cipher = new AESEngine();

        final CMac mac  = new CMac(cipher);

        mac.init(kpw);

        mac.update(data, 0, data.length);

        // For AES the MAC size is one 16-byte block, and the key must be a valid AES key length or
        // init fails.
        byte[] out = new byte[mac.getMacSize()];

        mac.doFinal(out, 0);

        return out;
    }
}
