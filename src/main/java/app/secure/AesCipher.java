/*
 * Provides a singleton AES helper used for payload encryption, MACs and handshake key wrapping.
 * Each encrypt or decrypt call rebuilds an AES/CBC/NoPadding cipher for the given key, runs it
 * over the whole input and returns output of the same length. Every call re-keys the shared
 * fields, so nothing carries over from one call to the next, and any provider or key error is
 * rethrown as IllegalArgumentException.
 */
package app.secure;

import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class provides an AES cipher (CBC, no padding, zero IV)
 *
 */

public class AesCipher {

    private AesCipher() {
    }

    private Cipher cipher;

    private SecretKeySpec keySpec;

    private AlgorithmParameterSpec ivSpec;

    private void initKey(byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException {

        // A fresh Cipher instance is created on every call rather than cached; the key must be 16,
        // 24 or 32 bytes long, or cipher.init below fails.
        cipher = Cipher.getInstance("AES/CBC/NoPadding");

        keySpec = new SecretKeySpec(key, "AES");

        ivSpec = zeroIvSpec();

    }

    private AlgorithmParameterSpec zeroIvSpec() {

        byte[] iv = new byte[]{
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        return new IvParameterSpec(iv);
    }

    private static AesCipher instance = new AesCipher();

    public static AesCipher getInstance() {

        return instance;
    }


    public byte[] decrypt(byte[] key, byte[] data) {

        byte[] output = new byte[0];

        try {

            initKey(key);

            cipher.init(Cipher.DECRYPT_MODE, this.keySpec, this.ivSpec);

            output = cipher.doFinal(data);

        } catch (Exception ex) {

            // e.g. data that is not a whole number of blocks: the cipher refuses it
            throw new IllegalArgumentException(ex);
        }

        return output;
    }

    public byte[] encrypt(byte[] key, byte[] data) {

        byte[] output = new byte[0];

        try {

            initKey(key);

            cipher.init(Cipher.ENCRYPT_MODE, this.keySpec, this.ivSpec);

            // CBC restarts from the same IV on every call, so equal inputs under one key always
            // give equal outputs; the MAC in Aes128Codec relies on this to recompute and compare
            // signatures.
            output = cipher.doFinal(data);

        } catch (Exception ex) {

            // e.g. data that is not a whole number of blocks: the cipher refuses it
            throw new IllegalArgumentException(ex);
        }

        return output;
    }
}
