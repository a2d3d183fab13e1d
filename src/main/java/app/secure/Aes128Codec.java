/*
 * Implements the AES-128 codec for SecureFrameCodec. The constructor takes two 16-byte keys: the
 * first keys payload encryption and decryption through AesCipher, and the second keys the MAC.
 * computeMac runs AES-CBC over the whole input under the MAC key and keeps only the final 16-byte
 * block as the signature, so its input must already be a whole number of blocks. SecureFrameCodec
 * ensures this by padding before it signs. The block size of 16 serves as both the cipher block
 * and the signature length.
 */
package app.secure;

import app.secure.Protocol.CipherSuite;

/**
 * AES 128 signed and cipher protected message codec
 *
 */

public class Aes128Codec extends SecureFrameCodec {

    /**
     * <code>MAC</code> key (16 Byte)
     */

    private byte[] macKey;

    /**
     * Key for encryption/decryption
     */

    private byte[] cipherKey;


    public Aes128Codec(byte[] sendKey, byte[] recvKey) {

        super(CipherSuite.Aes128,(byte) 16);

        if (sendKey == null || recvKey == null) {
            throw new IllegalArgumentException();
        }

        if (sendKey.length != 16 || recvKey.length != 16) {

            throw new IllegalArgumentException("LENGTH MISMATCH");
        }

        // The same cipher key both encrypts outgoing payloads and decrypts incoming ones, so the
        // peer's codec must use this key in the same argument position.
        cipherKey = sendKey;

        macKey = recvKey;
    }


    /**
     * Message Authentication Code: the last block of the data encrypted
     * with AES 128 (CBC) under the MAC key
     *
     * @param data to be signed
     * @return signature
     */

    protected byte[] computeMac(final byte[] data) {

        // encrypt data with mac_key

        byte[] tmp = AesCipher.getInstance().encrypt(this.macKey, data);

        // take the last MAC bits

        byte[] output = new byte[blockSize];

        if (tmp.length < blockSize) {

            System.err.print("INTERNAL ERROR");

            return null;
        }

        // In CBC each output block depends on every earlier input block, so the last block depends
        // on the whole input; e.g. 48 bytes in gives 48 bytes out, and bytes 32..47 become the
        // MAC.
        System.arraycopy(tmp, tmp.length - blockSize, output, 0, blockSize);

        return output;
    }

    /**
     * decrypts the payload
     *
     * @param data encrypted data
     * @return AES 128 decrypted block
     */

    protected byte[] decryptBlocks(byte[] data) {

        return AesCipher.getInstance().decrypt(cipherKey, data);
    }

    /**
     * encrypts the payload
     *
     * @param data data to be encrypted
     * @return AES 128 encrypted block
     */

    protected byte[] encryptBlocks(final byte[] data) {

        return AesCipher.getInstance().encrypt(cipherKey, data);
    }

    /**
     * specified by {@link SecureFrameCodec#blockSize()}
     *
     * @return block size in bytes
     */

    protected byte blockSize() {

        return blockSize;
    }

}
