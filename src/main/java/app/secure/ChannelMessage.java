/*
 * Holds one decrypted message as a plain value object: handshake flag, frame type, session id,
 * transaction number and payload bytes. SecureFrameCodec builds frame headers from these fields on
 * encode and creates a new message from the header and the unwrapped payload on decode. The two
 * factory methods produce the messages the handshake exchanges. The data array is stored and
 * returned as given, not copied.
 */
package app.secure;

import app.secure.Protocol.FrameType;

/**
 * Internal representation of the payload
 *
 */
public class ChannelMessage {

    /**
     * Frame type of this message ({@link FrameType} enumeration)
     */

    private FrameType type;

    /**
     * Session id of this stream
     */

    private short sessionId;

    /**
     * Transaction number of this message
     */

    private short transactionNo;

    private byte[] data;

    private boolean handshake;


    /**
     * Constructs a new message
     *
     * @param isHs  handshake flag
     * @param type  frame type
     * @param id    session id
     * @param trx   transaction number
     * @param data  payload, <code>null</code> is stored as an empty array
     */

    public ChannelMessage(boolean isHs, FrameType type, short id,
                          short trx,
                          byte[] data) {

        this.handshake = isHs;
        this.type = type;
        this.sessionId = id;
        this.transactionNo = trx;

        if (data != null) this.data = data;
        else this.data = new byte[0];

    }

    /**
     * Creates a message for transferring handshake data
     *
     * @param id   session id
     * @param trx  transaction number
     * @param data handshake data
     * @return handshake message
     */

    public static ChannelMessage handshakeMessage(short id, short trx, byte[] data) {

        // Handshake messages set the handshake flag and the SessionHandshake type, which is
        // exactly what HandshakeSession.handleFrame requires of incoming frames.
        return new ChannelMessage(true, FrameType.SessionHandshake, id, trx, data);
    }

    /**
     * Creates a message for requesting a new session at
     * the remote side (session id 0, transaction number 1).
     *
     * @param data request payload
     * @return session request message
     */

    public static ChannelMessage sessionRequest(byte[] data) {


        // Transaction number 1 equals the state that HandshakeSession.reset sets, so the peer's
        // first reply must carry transaction number 1. The handshake flag stays false on this
        // request.
        return new ChannelMessage(false, FrameType.SessionRequest, (short) 0, (short) 1, data);
    }


    /**
     * @return the data
     */

    public byte[] getData() {
        return data;
    }

    /**
     * @return the session id
     */

    public short getSessionId() {
        return sessionId;
    }

    /**
     * @return the transaction number
     */

    public short getTransactionNo() {
        return transactionNo;
    }

    /**
     * @return the type
     */

    public FrameType getType() {
        return type;
    }

    /**
     * @return true if it a handshake message
     */

    public boolean isHandshake() {
        return handshake;
    }
}
