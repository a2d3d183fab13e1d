/*
 * Encodes and decodes the fixed 8-byte frame header. The layout is one FrameInfo byte, then the
 * session id, payload length and transaction number as shorts at offsets 1, 3 and 5, then a CRC8
 * over those first seven bytes at offset 7. The byte-array constructor checks length, version and
 * type (through FrameInfo) and the CRC before it accepts a header. The value constructor does no
 * checks and leaves the CRC to toBytes. ChannelFrame relies on the payload length to find where
 * the payload ends and the trailer begins.
 */
package app.secure;

import app.secure.error.HeaderException;

/**
 * Binary frame header implementation
 * <p/>
 * The <code>FrameHeader</code> class holds the meta data of a frame.
 *
 */

public class FrameHeader {

    /**
     * This must equal HEADER_SIZE in ChannelFrame, which splits received buffers at this offset.
     */
    private static final int HEADER_SIZE = 8;

    /**
     * Protocol flags and type bits
     */

    private FrameInfo frameInfo;

    /**
     * Session identifier or 0
     */

    private short sessionId;

    /**
     * length of the serialized payload so we know where the tail begin
     */

    private short payloadLength;

    /**
     * Transaction (sequence) number
     */

    private short transactionNo;


    /**
     * CRC8 checksum for the first 7 bytes
     */

    private byte crc;


    /**
     * Constructs a header from the given values
     *
     * @param frameInfo     flags and type
     * @param sessionId     or 0
     * @param transactionNo sequence number
     * @param payloadLength for the tail (next block)
     */

    public FrameHeader(FrameInfo frameInfo, short sessionId, short transactionNo, short payloadLength) {

        this.frameInfo = frameInfo;

        this.sessionId = sessionId;

        this.payloadLength = payloadLength;

        this.transactionNo = transactionNo;
    }


    /**
     * Constructs a deserialized header from <code>Frame Header</code>
     *
     * @param data  packet header data sequence
     */

    public FrameHeader(byte[] data) throws HeaderException {

        if (data == null || data.length != HEADER_SIZE) {

            throw new HeaderException("INVALID AMOUNT OF HEADER BYTES");
        }

        // The info byte is decoded first, so a wrong version or type fails with its own
        // HeaderException before the CRC is checked.
        this.frameInfo = new FrameInfo(data[0]);

        this.sessionId = ByteUtil.readShort(data, 1);

        this.payloadLength = ByteUtil.readShort(data, 3);

        this.transactionNo = ByteUtil.readShort(data, 5);


        // The last byte is the stored CRC; the check recomputes it over bytes 0..6 only, so the
        // CRC never covers itself.
        byte crc = data[HEADER_SIZE - 1];

        int plainData = HEADER_SIZE - 1;

        byte[] plain = new byte[plainData];

        System.arraycopy(data, 0, plain, 0, plainData);

        byte crc2 = ByteUtil.crc8(plain);

        if (crc2 != crc) {

            throw new HeaderException("CRC8 ERROR");
        }

        this.crc = crc;
    }


    private byte[] serializeFields() {

        byte[] transaction = ByteUtil.shortToBytes(transactionNo);

        byte[] payloadLength = ByteUtil.shortToBytes(this.payloadLength);

        byte[] sessionId = ByteUtil.shortToBytes(this.sessionId);

        byte[] frameInfo = new byte[]{this.frameInfo.toByte()};

        // One info byte plus three shorts gives the seven bytes that the CRC then follows, making
        // HEADER_SIZE in total; the field order here must match the read offsets in the byte-array
        // constructor.
        byte[] out = new byte[sessionId.length + transaction.length + payloadLength.length + 1];

        System.arraycopy(frameInfo, 0, out, 0, 1);

        System.arraycopy(sessionId, 0, out, 1, sessionId.length);

        System.arraycopy(payloadLength, 0, out, 1 + sessionId.length, payloadLength.length);

        System.arraycopy(transaction, 0, out,
                (1 + sessionId.length + payloadLength.length), transaction.length);

        return out;
    }

    /**
     * Serializes all fields followed by the CRC8 checksum
     */

    public byte[] toBytes() {

        byte[] pl = serializeFields();

        // The assignment also updates the crc field, so after toBytes the header holds the
        // checksum of its current values.
        byte[] crcArray = new byte[]{crc = ByteUtil.crc8(pl)};

        byte[] out = new byte[pl.length + 1];

        System.arraycopy(pl, 0, out, 0, pl.length);
        System.arraycopy(crcArray, 0, out, pl.length, 1);

        return out;
    }


    /**
     * Returns all flags and type bits of the header
     */

    public FrameInfo getFrameInfo() {

        return this.frameInfo;
    }


    /**
     * The payload <code>serial length</code> in bytes
     * to check if all bytes are on the wire
     *
     * @return serialized payload length
     */

    public short getPayloadLength() {

        return this.payloadLength;
    }


    /**
     * The <code>session id</code> of the current Frame
     *
     * @return session id
     */

    public short getSessionId() {

        return this.sessionId;
    }


    /**
     * The <code>transaction number</code> of the current Frame
     *
     * @return transaction number
     */

    public short getTransactionNo() {

        return this.transactionNo;
    }
}
