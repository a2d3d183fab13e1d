/*
 * Checks InitiatorHandshake against HandshakeResponder. A full handshake must yield matching
 * codecs that round-trip data. Tampered MACs, bad header CRCs, malformed headers, short frames, a
 * tampered handshake tag, a wrong transaction number and non-block cipher input must each be
 * refused with the expected exception. Every handshake message goes through wire, which frames and
 * unframes it, so the framing code is exercised as well.
 */
package app.secure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import app.secure.Protocol.FrameType;
import app.secure.error.FrameException;
import app.secure.error.HandshakeException;
import app.secure.error.HeaderException;
import app.secure.error.PayloadException;
import crypto.ecdh.KeyAgreement;
import org.junit.Test;

public class SecureChannelTest {

    private static final byte[] PHONE_ID = {1, 2, 3, 4};
    private static final byte[] KEY_ID = {9, 8, 7, 6, 5};

    private final InitiatorHandshake phone = new InitiatorHandshake(KeyAgreement.generateKeyPair(), PHONE_ID, KEY_ID);
    private final HandshakeResponder key = new HandshakeResponder(PHONE_ID, KEY_ID, (short) 0x1234);

    private static ChannelMessage wire(ChannelMessage m) throws Exception {
        return HandshakeResponder.unframe(HandshakeResponder.frame(m));
    }

    private MessageCodec establish() throws Exception {
        ChannelMessage out = phone.createHandshakeRequest();
        // handleFrame returns null once the phone has nothing more to send, and only then does
        // deriveSession produce its codec.
        while (out != null) {
            out = phone.handleFrame(wire(key.handle(wire(out))));
        }
        return phone.deriveSession();
    }

    @Test
    public void handshakeEstablishesSessionAndMessagesRoundTrip() throws Exception {
        MessageCodec codec = establish();
        assertEquals(0x1234, phone.getSessionId());

        // The message is longer than one 16-byte block, so the codec must handle data that spans
        // several blocks.
        byte[] data = "964B02 and a message longer than one block".getBytes();
        ChannelFrame sent = codec.encode(new ChannelMessage(false, FrameType.SessionData, (short) 0x1234, (short) 4, data));
        ChannelMessage received = key.getCodec().decode(new ChannelFrame(sent.toBytes()));
        assertArrayEquals(data, received.getData());
        assertEquals(FrameType.SessionData, received.getType());
        assertEquals(4, received.getTransactionNo());

        ChannelFrame answer = key.getCodec().encode(new ChannelMessage(false, FrameType.SessionData, (short) 0x1234, (short) 5, new byte[0]));
        // An empty payload must also survive the trip in the other direction.
        assertEquals(0, codec.decode(new ChannelFrame(answer.toBytes())).getData().length);
    }

    @Test
    public void frameWithWrongCheckValueIsRefused() throws Exception {
        MessageCodec codec = establish();
        byte[] bytes = codec.encode(new ChannelMessage(false, FrameType.SessionCommand, (short) 0x1234, (short) 4, new byte[20])).toBytes();

        // Flipping the last byte leaves the 8-byte header intact, so the frame still parses and
        // decode must refuse it with PayloadException.
        byte[] badMac = bytes.clone();
        badMac[badMac.length - 1] ^= 1;
        try {
            key.getCodec().decode(new ChannelFrame(badMac));
            fail("wrong MAC accepted");
        } catch (PayloadException expected) {
        }

        byte[] badCrc = bytes.clone();
        // Byte 7 is the header's CRC, as header() builds it, so parsing the frame itself must
        // fail.
        badCrc[7] ^= 1;
        try {
            new ChannelFrame(badCrc);
            fail("wrong header CRC accepted");
        } catch (HeaderException expected) {
        }
    }

    @Test
    public void badFrameHeaderIsRefused() throws Exception {
        // Both headers carry a valid CRC and a zero length, so only the info byte can cause the
        // refusal.
        byte[][] headers = {
                header((byte) 0x03, 0),            // version 3
                header((byte) (0x02 | 7 << 5), 0), // type above Max
        };
        for (byte[] h : headers) {
            try {
                new ChannelFrame(h);
                fail("header accepted");
            } catch (HeaderException expected) {
            }
        }
        // too short, shorter than its length, a length with the high bit set
        for (byte[] f : new byte[][] {new byte[5], header((byte) 0x02, 4), header((byte) 0x02, 0x8004)}) {
            try {
                new ChannelFrame(f);
                fail("incomplete frame accepted");
            } catch (FrameException expected) {
            }
        }
    }

    @Test
    public void tamperedHandshakeIsRefused() throws Exception {
        ChannelMessage first = key.handle(wire(phone.createHandshakeRequest()));
        ChannelMessage last = key.handle(wire(phone.handleFrame(wire(first))));
        byte[] data = last.getData().clone();
        data[0] ^= 1;
        try {
            phone.handleFrame(new ChannelMessage(true, FrameType.SessionHandshake, (short) 0x1234, (short) 3, data));
            fail("tampered auth tag accepted");
        } catch (HandshakeException expected) {
        }
        // The failed tag must leave the phone unestablished, and no session may be derived from
        // that state.
        assertFalse(phone.isEstablished());
        try {
            phone.deriveSession();
            fail("session derived before the handshake");
        } catch (HandshakeException expected) {
        }

        // A fresh request restarts the handshake, so the next frame is judged against the new
        // state, and transaction 2 is not what the phone expects there.
        phone.createHandshakeRequest();
        try {
            phone.handleFrame(new ChannelMessage(true, FrameType.SessionHandshake, (short) 1, (short) 2, new byte[80]));
            fail("wrong transaction number accepted");
        } catch (HandshakeException expected) {
        }
    }

    private static byte[] header(byte info, int payloadLength) {
        // In this layout byte 0 is the info byte and bytes 3 and 4 hold the payload length,
        // big-endian. Byte 7 holds the CRC-8 of the first seven bytes, and bytes 1, 2, 5 and 6
        // stay fixed. For a length of 0x8004, bytes 3 and 4 become 0x80 and 0x04.
        byte[] h = {info, 0, 1, (byte) (payloadLength >> 8), (byte) payloadLength, 0, 1, 0};
        h[7] = ByteUtil.crc8(new byte[] {h[0], h[1], h[2], h[3], h[4], h[5], h[6]});
        return h;
    }

    @Test
    public void theCipherRefusesDataOfNoWholeBlocks() {
        try {
            // 15 and 17 bytes are not multiples of the 16-byte AES block, so both encrypt and
            // decrypt must throw.
            AesCipher.getInstance().encrypt(new byte[16], new byte[15]);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            AesCipher.getInstance().decrypt(new byte[16], new byte[17]);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
