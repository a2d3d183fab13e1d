/*
 * Implements the initiator side of an elliptic-curve key agreement with block length 8.
 * buildInitialMessage sends the cipher suite, the encoded public key and an 8-byte nonce. The
 * peer's reply carries 16 bytes of auth data, its 56-byte public key and its 8-byte nonce;
 * protectMessage derives the send and receive keys from these before the base class builds and
 * encrypts the echo. encrypt applies the send key then the receive key, and computeAuthTag undoes
 * this in reverse order. After the base class marks the session established, deriveSession wraps
 * both keys under the expected tag to build an Aes128Codec.
 */
package app.secure;

import app.secure.Protocol.CipherSuite;
import app.secure.error.HandshakeException;
import crypto.ecdh.KeyAgreement;
import crypto.ecdh.KeyPair;
import crypto.ecdh.PublicKey;

/**
 * This class implements the initiator side of the key agreement handshake.
 */
public class InitiatorHandshake extends HandshakeSession {

    /**
     * initiators nonce
     */

    private byte[] nonce = null;

    /**
     * initiators asymmetric key pair
     */

    private KeyPair keyPair;

    /**
     * encryption key for outgoing traffic
     */

    private byte[] sendKey = null;

    /**
     * encryption key for incoming traffic
     */

    private byte[] recvKey = null;


    /**
     * identifies the local peer
     */

    private byte[] localId;

    /**
     * identifies the remote peer
     */

    private byte[] peerId;

    /**
     * Creates a new instance of the initiator part of the handshake.
     */

    public InitiatorHandshake(KeyPair keyPair,
                              byte[] ownPid,
                              byte[] peerPid) {

        // A block length of 8 makes the nonces 8 bytes and the auth data 16 bytes, a single AES
        // block, which is what the two-layer encryption works on.
        super(CipherSuite.Aes128Ecdh224r1Kd56c,  (byte) 8);

        if (keyPair == null || ownPid == null || peerPid == null) {
            throw new IllegalArgumentException("mandatory arg not set");
        }

        this.keyPair = keyPair;
        localId = ownPid;
        this.peerId = peerPid;
    }

    /**
     * Computes the authentication tag from the handshake data.
     *
     * @param data data to be signed
     * @return auth tag
     * @throws HandshakeException if data cannot be decrypted or the operation
     *                            fails
     */

    protected byte[] computeAuthTag(byte[] data) throws HandshakeException {

        if (sendKey == null || recvKey == null) {

            throw new HandshakeException("INTERNAL KEY ERROR");
        }

        // Auth data and the final tag are both two blocks of 8, i.e. one 16-byte AES block, so the
        // NoPadding cipher accepts them.
        if (data.length != (blockLength * 2)) {

            throw new HandshakeException("UNEXPECTED FRAME PL");
        }

        // decrypt with recv key

        byte[] dec = AesCipher.getInstance().decrypt(recvKey, data);

        // then decrypt with send key

        dec = AesCipher.getInstance().decrypt(sendKey, dec);

        // Decrypting with the receive key first and the send key second reverses encrypt, so
        // computeAuthTag(encrypt(x)) returns x for any 16-byte x under the same keys.
        return dec;
    }


    /**
     * Splits the peer's handshake data, derives the session keys from the
     * peer's public key and nonce and protects the auth data.
     *
     * @param data handshake data of the peer
     * @return protected data
     * @throws HandshakeException if the data length is invalid or the data
     *                            cannot be protected
     */

    protected byte[] protectMessage(byte[] data) throws HandshakeException {


        // With blockLength 8 this is 16 + 56 + 8 = 80 bytes, laid out as auth data, then public
        // key, then nonce.
        int expLen = (blockLength * 2) // auth data
                + 56 // public key B
                + 8; // nonce B

        if (data.length != expLen) {

            throw new HandshakeException("INVALID SHS data length: " + data.length);
        }

        byte[] authData = new byte[blockLength * 2];

        byte[] publicKeyB = new byte[56];

        byte[] nonceB = new byte[8];

        int o = 0;

        System.arraycopy(data, o, authData, 0, authData.length);

        o += authData.length;

        System.arraycopy(data, o, publicKeyB, 0, publicKeyB.length);

        o += publicKeyB.length;

        System.arraycopy(data, o, nonceB, 0, nonceB.length);

        // derive send and receive keys from public key B and nonce B

        applyKeyExchange(publicKeyB, nonceB);

        // The keys must exist before the base class runs, because it calls computeAuthTag and
        // encrypt, and both reject missing keys. The 16 bytes of auth data are then decrypted into
        // the auth tag.
        return super.protectMessage(authData);
    }


    /**
     * encrypts message
     *
     * @param data to be encrypted
     * @return encrypted blocks
     * @throws HandshakeException
     */

    protected byte[] encrypt(byte[] data) throws HandshakeException {

        if (sendKey == null || recvKey == null) {

            throw new HandshakeException("INTERNAL KEY ERROR");
        }

        // encrypt with send key

        data = AesCipher.getInstance().encrypt(sendKey, data);

        // encrypt with recv key

        data = AesCipher.getInstance().encrypt(recvKey, data);

        return data;
    }


    /**
     * Resets the internal state of this session so it can be used for a new
     * handshake.
     */

    public void reset() {

        // Keys and nonce are cleared before the base reset, so a new run cannot use material from
        // the previous one.
        this.nonce = null;
        sendKey = null;
        recvKey = null;

        super.reset();
    }


    protected byte[] buildInitialMessage() {

        // cipher suite + PubkeyA + NonceA

        byte[] cipherSuite = ByteUtil.shortToBytes(suite.getValue());

        byte[] pubkey = KeyAgreement.encodePublicKey(keyPair.getPublicKey());

        // The nonce is kept because deriveKeys puts it first in the CMAC seed; buildInitialMessage
        // must therefore run before the peer's reply is processed, as createHandshakeRequest
        // ensures.
        nonce = random.lookup((short) 8);

        byte[] output = new byte[cipherSuite.length + pubkey.length + nonce.length];

        System.arraycopy(cipherSuite, 0, output, 0, cipherSuite.length);

        System.arraycopy(pubkey, 0, output, cipherSuite.length, pubkey.length);

        System.arraycopy(nonce, 0, output, cipherSuite.length + pubkey.length, nonce.length);

        return output;
    }


    /**
     * Returns the message codec for the session after a successful handshake
     * protocol run.
     *
     * @return the codec instance
     * @throws HandshakeException if the handshake is not established
     */

    public MessageCodec deriveSession() throws HandshakeException {

        if (!isEstablished()) {

            throw new HandshakeException("INVALID STATE");
        }

        // send key (wrapped)
        byte[] sk = AesCipher.getInstance().encrypt(expectedTag, sendKey);

        // recv key (wrapped)
        byte[] rk = AesCipher.getInstance().encrypt(expectedTag, recvKey);

        // expectedTag is 16 bytes and each key is a 16-byte CMAC, so each wrap yields the 16-byte
        // key Aes128Codec requires. The wrapped send key becomes the codec's cipher key and the
        // wrapped receive key its MAC key.
        return new Aes128Codec(sk, rk);
    }


    /**
     * @param numOfKeys the number of keys to generate
     * @param sharedEC  the shared elliptic secret
     * @param nonceBRaw the peer's nonce
     * @return set of generated keys
     */

    protected byte[][] deriveKeys(byte numOfKeys, byte[] sharedEC, byte[] nonceBRaw) {

        byte[] out;

        // generate input to compute secret

        byte[] seed = new byte[nonce.length + nonceBRaw.length];

        // The seed is nonce A then nonce B, 8 + 8 = 16 bytes, and serves as the AES key for the
        // first CMAC over the shared secret.
        System.arraycopy(nonce, 0, seed, 0, nonce.length);

        System.arraycopy(nonceBRaw, 0, seed, nonce.length, nonceBRaw.length);

        out = CmacHelper.computeCmac(seed, sharedEC);

        // The seed is overwritten with 0xFF bytes after its single use.
        ByteUtil.fill(seed, (byte) -1);

        // shared key

        byte[] tmpKey = out;

        // generate keys

        byte[][] keys = new byte[numOfKeys][];

        // generate input data: localId | 0x00 | peerId | 0x20 | key index

        int o = 0;

        // Three extra bytes hold the 0x00 separator, the 0x20 byte and the key index; e.g. 4-byte
        // ids give 11 bytes, with peerId at 5..8, 0x20 at 9 and the index at 10.
        int bufLen = localId.length + peerId.length + 3;

        int sepPos = localId.length;

        byte[] data = new byte[bufLen];

        System.arraycopy(localId, 0, data, o, localId.length);

        data[sepPos] = 0x00;

        o = sepPos + 1;

        System.arraycopy(peerId, 0, data, o, peerId.length);

        data[o + peerId.length] = 0x20;

        for (byte i = 0; i < numOfKeys; i++) {

            // Only the last byte changes in each round, so key 0 and key 1 are CMACs of inputs
            // that differ only in the index.
            data[bufLen - 1] = i;

            out = CmacHelper.computeCmac(tmpKey, data);

            keys[i] = out;
        }

        // tmpKey still refers to the first CMAC result and not to any entry in keys, because each
        // computeCmac call returns a new array, so wiping it leaves the derived keys intact.
        ByteUtil.fill(tmpKey, (byte) -1);

        return keys;
    }


    /**
     * gets remote public key and own private key, computes the shared
     * secret and derives the send and receive keys
     *
     * @param publicKeyB encoded public key of the peer
     * @param nonceB     handshakes B nonce
     */

    protected void applyKeyExchange(final byte[] publicKeyB, final byte[] nonceB) {

        PublicKey pk = KeyAgreement.decodePublicKey(publicKeyB);

        byte[] out = KeyAgreement.agree(keyPair.getPrivateKey(), pk);

        // Index 0 becomes the send key and index 1 the receive key; the raw shared secret is then
        // overwritten so only the derived keys remain.
        byte[][] keys = deriveKeys((byte) 2, out, nonceB);

        sendKey = keys[0];

        recvKey = keys[1];

        ByteUtil.fill(out, (byte) -1);

        // nonceB is the copy cut out in protectMessage, so wiping it does not touch the received
        // message data.
        ByteUtil.fill(nonceB, (byte) -1);
    }
}
