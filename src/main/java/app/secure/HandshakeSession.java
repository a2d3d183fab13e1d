/*
 * Sequences the handshake as a base state machine; subclasses supply the key material through
 * computeAuthTag, encrypt and buildInitialMessage. createHandshakeRequest resets the session and
 * emits a session request. Each incoming handshake message then goes through handleFrame, which
 * checks type, transaction number and session id before calling processHandshakeStep. The state
 * field doubles as the expected transaction number: 1 after reset, 3 after the reply is sent, and
 * 0 once the peer's tag is verified and established is set. expectedTag is produced in state 1 and
 * used in state 3, so the calls must come in this order.
 */
package app.secure;

import app.secure.Protocol.CipherSuite;
import app.secure.Protocol.FrameType;
import app.secure.error.HandshakeException;

/**
 * This class implements the initiator (client) part of the
 * <code>SecureHandshake</code> protocol.
 *
 */
public abstract class HandshakeSession {

    /**
     * Cipher suite of this handshake
     */

    protected CipherSuite suite;

    /**
     * Session Id - not 0 if valid
     */

    protected short sessionId = 0;

    /**
     * length of block (e.g. 16 Byte for AES Block size)
     */

    protected byte blockLength;

    /**
     * Random source implementation
     */

    public ByteLookup random;

    /**
     * internal state
     */

    protected short state = 0;

    /**
     * The server must echo this tag to confirm all keys and values once the
     * auth tag has been computed.
     */

    protected byte[] expectedTag = null;

    /**
     * The handshake is valid once this flags becomes <code>true</code>
     * otherwise it's invalid.
     */

    protected Boolean established = false;

    /**
     * Creates a new instance of the initiator part of the handshake.
     */

    public HandshakeSession(CipherSuite suite, byte blockSize) {

        // blockLength sets both the nonce size and where protectMessage splits the auth tag. The
        // random source defaults to SecureRandomSource and, being a public field, can be replaced
        // before use.
        this.suite = suite;
        blockLength = blockSize;
        random = SecureRandomSource.getInstance();
    }


    /**
     * Computes the authentication tag from the handshake data.
     *
     * @param data data to be signed
     * @return auth tag
     * @throws HandshakeException if data cannot be decrypted or the operation
     *                            fails
     */

    protected abstract byte[] computeAuthTag(byte[] data) throws HandshakeException;


    /**
     * Protects the reply to the peer's handshake data.
     * <p/>
     * The reply is a fresh nonce followed by the first <code>blockLength</code>
     * bytes of the auth tag, encrypted with {@link #encrypt(byte[])}.
     * The tag expected from the peer is the auth tag's first
     * <code>blockLength</code> bytes followed by the nonce.
     *
     * @param data to be protected
     * @return protected data
     * @throws HandshakeException
     */

    protected byte[] protectMessage(byte[] data) throws HandshakeException {

        byte[] authTag = computeAuthTag(data);

        byte[] nonce = random.lookup(blockLength);

        // The payload takes the auth tag's length but is filled with only blockLength nonce bytes
        // and blockLength tag bytes. The tag must therefore be exactly twice blockLength, e.g. 16
        // bytes for a block length of 8; a shorter tag makes the second copy go out of bounds.
        byte[] payload = new byte[authTag.length];

        System.arraycopy(nonce, 0, payload, 0, nonce.length);

        System.arraycopy(authTag, 0, payload, blockLength, blockLength);

        expectedTag = new byte[authTag.length];

        // The expected echo reverses the halves: tag prefix first, then the nonce. The peer must
        // return the two halves in this swapped order, not the payload as it was sent.
        System.arraycopy(authTag, 0, expectedTag, 0, blockLength);

        System.arraycopy(nonce, 0, expectedTag, blockLength, blockLength);

        return encrypt(payload);
    }


    /**
     * This method verifies the authentication tag (plus nonce)
     *
     * @param data to be verified
     * @throws HandshakeException if the tag does not match or the operation
     *                            fails
     */

    protected void verifyAuthTag(byte[] data) throws HandshakeException {

        byte[] authTag = computeAuthTag(data);

        // computeAuthTag turns the peer's data back into tag form, and the result must equal the
        // tag-and-nonce echo built in protectMessage.
        if (!ByteUtil.bytesEqual(expectedTag, authTag)) {

            throw new HandshakeException("AUTH FAILED");
        }
    }


    /**
     * Produces the binary data of the next output frame and updates the
     * internal state. If no frame goes to out-going stream, the method return
     * <code>null</code>.
     * <p/>
     * In state 1 the incoming data is protected and returned, in state 3 the
     * peer's auth tag is verified and the handshake is established; any other
     * state raises an exception.
     *
     * @param data binary payload of an incoming frame
     * @return next outgoing data or <code>null</code>
     * @throws HandshakeException
     */

    protected byte[] processHandshakeStep(byte[] data) throws HandshakeException {

        byte[] response = null;

        if (state == 1) {

            response = protectMessage(data);

            // Moving to state 3 means the next accepted frame must carry transaction number 3, and
            // handleFrame numbers this reply 2.
            state = 3;

        } else if (state == 3) {

            verifyAuthTag(data);

            // State 0 matches no valid step, so any further handshake frame is rejected until
            // reset.
            state = 0;

            established = true;

        } else {

            throw new HandshakeException("INVALID STATE");
        }

        return response;
    }


    /**
     * Encrypts handshake data
     *
     * @param data to be encrypted
     * @return encrypted data
     * @throws HandshakeException if data cannot be encrypted
     */

    protected abstract byte[] encrypt(byte[] data) throws HandshakeException;


    protected abstract byte[] buildInitialMessage();


    public short getSessionId() throws HandshakeException {

        // The session id is returned only after the peer's tag has been verified.
        if (!isEstablished()) {

            throw new HandshakeException("INVALID STATE");
        }

        return sessionId;
    }


    /**
     * Resets the session and creates the initial session request.
     */

    public ChannelMessage createHandshakeRequest() {

        reset();

        byte[] payload = buildInitialMessage();

        return ChannelMessage.sessionRequest(payload);
    }


    /**
     * Tests whether the handshake was performed successfully.
     *
     * @return <code>true</code> if both peer agreed on the parameters.
     */

    public boolean isEstablished() {

        return established;
    }


    /**
     * Builds the next out-going frame depending on the incoming one using
     * the {@link #processHandshakeStep(byte[])} method.
     * Extracts the in coming data from <code>in</code> frame and passes
     * it to the packet process method.
     *
     * @param in incoming frame
     * @return outgoing frame or <code>null</code>
     */

    public ChannelMessage handleFrame(ChannelMessage in) throws HandshakeException {

        if (in == null) {
            throw new IllegalArgumentException();
        }

        // Only frames with the handshake flag set and the SessionHandshake type belong to this
        // exchange.
        if (!in.isHandshake() || FrameType.SessionHandshake != in.getType()) {

            throw new HandshakeException("UNEXPECTED FRAME TYPE");
        }

        // check frame number

        if (state != in.getTransactionNo()) {

            throw new HandshakeException("UNEXPECTED FRAME TA-NO");
        }

        // The first accepted frame fixes the session id assigned by the peer, and every later
        // frame must repeat it.
        if (sessionId == 0) {

            sessionId = in.getSessionId();

        } else if (sessionId != in.getSessionId()) {

            throw new HandshakeException("UNEXPECTED FRAME SID");
        }

        // All checks above come before any state change, and processHandshakeStep changes state
        // only after its step succeeds, so a rejected frame leaves state unchanged.
        byte[] payload = processHandshakeStep(in.getData());

        if (payload == null) {

            return null;
        }

        // The reply number follows the new state: after state 1 the state is 3, so the reply goes
        // out as 2. When state 3 is processed the step returns null and nothing is sent.
        short trx = (short) (state - 1);

        return ChannelMessage.handshakeMessage(sessionId, trx, payload);
    }


    /**
     * Resets the internal state of this session so it can be used for a new
     * handshake.
     */

    public void reset() {

        // State 1 is the transaction number the first peer reply must carry; clearing expectedTag
        // and established discards anything left from an earlier run.
        state = 1;

        sessionId = 0;

        expectedTag = null;

        established = false;
    }


}
