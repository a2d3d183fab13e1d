package session2;

import app.secure.ChannelFrame;
import app.secure.ChannelMessage;
import app.secure.FrameHeader;
import app.secure.FrameInfo;
import app.secure.InitiatorHandshake;
import app.secure.MessageCodec;
import app.secure.Protocol.FrameType;
import app.secure.error.FrameException;
import app.secure.error.HandshakeException;
import app.secure.error.HeaderException;
import app.secure.error.PayloadException;
import crypto.ecdh.KeyAgreement;
import crypto.ecdh.KeyPair;

/**
 * The phone's side of the secure session with a key: the ECDH handshake (InitiatorHandshake, its
 * frames sent plain), then every frame encrypted and signed by the session codec, until a
 * SessionFinish frame that the key answers with its own.
 */
public abstract class ICHubSession {

    /**
     * Party ids of the key derivation: the phone's, then the key's.
     */
    public static final byte[] OWN_PID = {'A', 'P', 'P'};
    public static final byte[] PEER_PID = {'K', 'E', 'Y'};

    private static KeyPair keyPair;

    protected SessionHandler.Callback callback;

    private InitiatorHandshake handshake;
    private volatile MessageCodec codec;
    private short sessionId;
    private short transactionNo;

    /**
     * Creates the phone's ECDH key pair, once.
     */
    public static synchronized void initSession() {
        if (keyPair == null) {
            keyPair = KeyAgreement.generateKeyPair();
        }
    }

    protected abstract void sendToDevice(byte[] data);

    protected void startSession() {
        codec = null;
        handshake = new InitiatorHandshake(keyPair, OWN_PID, PEER_PID);
        sendPlain(handshake.createHandshakeRequest());
    }

    /**
     * Takes the handshake and finish frames and returns true; any other frame is data for
     * decryptData.
     */
    protected boolean processFrame(byte[] data) {
        ChannelFrame frame;
        try {
            frame = new ChannelFrame(data);
        } catch (FrameException | HeaderException e) {
            return false;
        }
        FrameHeader header = frame.getHeader();
        FrameType type = header.getFrameInfo().getType();

        if (type == FrameType.SessionFinish) {
            boolean confirmed = decode(frame) != null;
            codec = null;
            callback.onFinishResult(confirmed);
            return true;
        }
        if (handshake == null || (type != FrameType.SessionRequest && type != FrameType.SessionHandshake)) {
            return false;
        }
        try {
            ChannelMessage reply = handshake.handleFrame(new ChannelMessage(header.getFrameInfo().isFlagSet(), type,
                    header.getSessionId(), header.getTransactionNo(), frame.getPayload()));
            if (reply != null) {
                sendPlain(reply);
            }
            if (handshake.isEstablished()) {
                sessionId = handshake.getSessionId();
                transactionNo = 1;
                codec = handshake.deriveSession();
                callback.onHandshakeResult(true);
            }
        } catch (HandshakeException e) {
            callback.onHandshakeResult(false);
        }
        return true;
    }

    protected byte[] decryptData(byte[] data) throws SessionException {
        try {
            ChannelMessage message = decode(new ChannelFrame(data));
            if (message == null) {
                throw new SessionException("frame refused by the session");
            }
            return message.getData();
        } catch (FrameException | HeaderException e) {
            throw new SessionException(e.getMessage());
        }
    }

    protected byte[] encryptData(byte[] data, boolean isCommand) {
        return encode(isCommand ? FrameType.SessionCommand : FrameType.SessionData, data);
    }

    /**
     * Asks the key to end the session; its answer reaches callback.onFinishResult. Without a
     * session the result is reported at once.
     */
    protected void sendSessionFinish() {
        if (codec == null) {
            callback.onFinishResult(false);
        } else {
            sendToDevice(encode(FrameType.SessionFinish, new byte[0]));
        }
    }

    private ChannelMessage decode(ChannelFrame frame) {
        MessageCodec current = codec;
        try {
            return current != null ? current.decode(frame) : null;
        } catch (PayloadException e) {
            return null;
        }
    }

    private synchronized byte[] encode(FrameType type, byte[] data) {
        try {
            return codec.encode(new ChannelMessage(false, type, sessionId, transactionNo++, data)).toBytes();
        } catch (PayloadException | FrameException e) {
            throw new IllegalStateException(e);
        }
    }

    private void sendPlain(ChannelMessage message) {
        try {
            FrameHeader header = new FrameHeader(new FrameInfo(message.isHandshake(), message.getType()),
                    message.getSessionId(), message.getTransactionNo(), (short) message.getData().length);
            sendToDevice(new ChannelFrame(header, message.getData(), new byte[0]).toBytes());
        } catch (FrameException e) {
            throw new IllegalStateException(e);
        }
    }
}
