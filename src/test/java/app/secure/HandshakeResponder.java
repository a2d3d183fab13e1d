/*
 * Plays the responder side of the secure handshake for tests. handle must first receive the
 * 66-byte SessionRequest, which derives the two direction keys and replies with transaction 1.
 * Only after that is the 16-byte SessionHandshake accepted, which checks the challenge, builds the
 * session codec and replies with transaction 3. frame and unframe pass messages through the plain
 * ChannelFrame encoding, so tests can send them over a simulated wire.
 */
package app.secure;

import app.secure.Protocol.FrameType;
import app.secure.error.FrameException;
import app.secure.error.HandshakeException;
import app.secure.error.HeaderException;
import crypto.ecdh.KeyAgreement;
import crypto.ecdh.KeyPair;

/**
 * Test stand-in for the key's side of the secure handshake (responder), built from this package's
 * classes: it answers InitiatorHandshake's frames and then holds the same session codec.
 */
public class HandshakeResponder {

    private final byte[] initiatorId;
    private final byte[] responderId;
    private final short sessionId;
    private byte[] sendKey;
    private byte[] recvKey;
    private byte[] challenge;
    private MessageCodec codec;

    /** Ids as the phone passes them to InitiatorHandshake: its ownPid, then its peerPid. */
    public HandshakeResponder(byte[] initiatorId, byte[] responderId, short sessionId) {
        this.initiatorId = initiatorId;
        this.responderId = responderId;
        this.sessionId = sessionId;
    }

    /** Answers one handshake message of the initiator. */
    public ChannelMessage handle(ChannelMessage in) throws HandshakeException {
        byte[] data = in.getData();
        // The request payload is a 2-byte suite, a 56-byte public key at offset 2 and an 8-byte
        // nonce at offset 58, 66 bytes in all. A SessionRequest of any other length falls through
        // to UNEXPECTED FRAME.
        if (in.getType() == FrameType.SessionRequest && data.length == 66) {
            if (ByteUtil.readShort(data, 0) != Protocol.CipherSuite.Aes128Ecdh224r1Kd56c.getValue())
                throw new HandshakeException("UNSUPPORTED SUITE");
            byte[] pubA = slice(data, 2, 56);
            byte[] nonceA = slice(data, 58, 8);
            byte[] nonceB = SecureRandomSource.getInstance().lookup((short) 8);
            KeyPair keyPair = KeyAgreement.generateKeyPair();
            byte[] shared = KeyAgreement.agree(keyPair.getPrivateKey(), KeyAgreement.decodePublicKey(pubA));
            byte[] master = CmacHelper.computeCmac(concat(nonceA, nonceB), shared);
            // info is initiatorId, 0, responderId, 0x20, 0; with the test's 4- and 5-byte ids that
            // makes 12 bytes. Setting its last byte to 1 gives a second, different input, so
            // sendKey and recvKey differ.
            byte[] info = concat(concat(initiatorId, new byte[] {0}), concat(responderId, new byte[] {0x20, 0}));
            sendKey = CmacHelper.computeCmac(master, info);
            info[info.length - 1] = 1;
            recvKey = CmacHelper.computeCmac(master, info);
            challenge = SecureRandomSource.getInstance().lookup((short) 16);
            byte[] payload = concat(concat(protect(challenge), KeyAgreement.encodePublicKey(keyPair.getPublicKey())), nonceB);
            return new ChannelMessage(true, FrameType.SessionHandshake, sessionId, (short) 1, payload);
        }
        // like the phone, the key takes only handshake frames that carry the handshake flag
        if (in.getType() == FrameType.SessionHandshake && in.isHandshake() && sendKey != null && data.length == 16) {
            // Undoes protect by decrypting in reverse order, recvKey first and then sendKey. The
            // plaintext's second half must match the first 8 challenge bytes, and its first half
            // becomes the second half of tag.
            byte[] plain = AesCipher.getInstance().decrypt(sendKey, AesCipher.getInstance().decrypt(recvKey, data));
            if (!ByteUtil.bytesEqual(slice(plain, 8, 8), slice(challenge, 0, 8)))
                throw new HandshakeException("AUTH FAILED");
            byte[] tag = concat(slice(challenge, 0, 8), slice(plain, 0, 8));
            // The session keys are sendKey and recvKey, each encrypted under tag. Both sides
            // therefore need the same challenge and reply to arrive at the same keys.
            codec = new Aes128Codec(AesCipher.getInstance().encrypt(tag, sendKey),
                    AesCipher.getInstance().encrypt(tag, recvKey));
            return new ChannelMessage(true, FrameType.SessionHandshake, sessionId, (short) 3, protect(tag));
        }
        throw new HandshakeException("UNEXPECTED FRAME");
    }

    /** The session codec once the handshake is done, else null. */
    public MessageCodec getCodec() {
        return codec;
    }

    /** Plain framing (empty trailer) of a handshake message. */
    public static byte[] frame(ChannelMessage m) throws FrameException {
        FrameHeader header = new FrameHeader(new FrameInfo(m.isHandshake(), m.getType()),
                m.getSessionId(), m.getTransactionNo(), (short) m.getData().length);
        return new ChannelFrame(header, m.getData(), new byte[0]).toBytes();
    }

    public static ChannelMessage unframe(byte[] bytes) throws FrameException, HeaderException {
        ChannelFrame f = new ChannelFrame(bytes);
        FrameHeader h = f.getHeader();
        // The frame info flag becomes the message's handshake flag, so a handshake message keeps
        // that flag across frame and unframe.
        return new ChannelMessage(h.getFrameInfo().isFlagSet(), h.getFrameInfo().getType(),
                h.getSessionId(), h.getTransactionNo(), f.getPayload());
    }

    private byte[] protect(byte[] data) {
        return AesCipher.getInstance().encrypt(recvKey, AesCipher.getInstance().encrypt(sendKey, data));
    }

    private static byte[] slice(byte[] src, int from, int len) {
        byte[] out = new byte[len];
        System.arraycopy(src, from, out, 0, len);
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
