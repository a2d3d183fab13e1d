/*
 * Holds one wire frame as three byte arrays: an 8-byte header, a payload whose length the header
 * records, and a trailer made of whatever follows. One constructor assembles a frame from a
 * FrameHeader built by the codec and checks that the declared payload length matches. The other
 * parses a received buffer, splits it at the header's payload length and takes every remaining
 * byte as the trailer. headerBytes keeps the serialized header for the signature check, while
 * toBytes reserializes from the header object.
 */
package app.secure;

import app.secure.error.FrameException;
import app.secure.error.HeaderException;

/**
 * This class represents a protocol frame
 *
 */
public class ChannelFrame {

    private static final int HEADER_SIZE = 8;

    /**
     * Deserialized header of the current packet
     */

    private FrameHeader header;

    /**
     * Serialize header
     */

    private byte[] headerBytes;

    /**
     * Encrypted payload
     */

    private byte[] payload;

    /**
     * Padding and signature
     */

    private byte[] trailer;


    /**
     * Constructs a new packet with the given header, payload and trailer
     *
     * @param header  frame header
     * @param payload encrypted payload
     * @param trailer padding string + signature
     */

    public ChannelFrame(FrameHeader header, byte[] payload, byte[] trailer) throws FrameException {

        if (header == null || payload == null || trailer == null) {
            throw new IllegalArgumentException();
        }

        if (header.getPayloadLength() != payload.length) {
            throw new FrameException("PAYLOAD LENGTH MISMATCH");
        }

        this.header = header;

        // The header is serialized once here, so getHeaderBytes can supply it to the signature
        // check without building it again.
        headerBytes = header.toBytes();

        this.payload = payload;

        this.trailer = trailer;
    }

    /**
     * Constructs a new packet from a data stream
     *
     * @param src serialized data
     */

    public ChannelFrame(byte[] src) throws FrameException, HeaderException {

        if (src == null || (src.length < HEADER_SIZE)) {
            throw new FrameException("INCOMPLETE FRAME (HEADER)");
        }

        headerBytes = new byte[HEADER_SIZE];

        System.arraycopy(src, 0, headerBytes, 0, headerBytes.length);

        // de-serialize header

        this.header = new FrameHeader(headerBytes);

        // The length is read as a signed short. The check below needs the full header plus payload
        // to be present; e.g. a payload length of 32 needs at least 40 bytes.
        short payloadLen = header.getPayloadLength();

        // a length field with its high bit set reads as negative and fits no frame
        if (payloadLen < 0 || src.length < (payloadLen + HEADER_SIZE)) {
            throw new FrameException("INCOMPLETE FRAME (PAYLOAD)");
        }

        payload = new byte[payloadLen];

        if (payloadLen > 0) {

            System.arraycopy(src, HEADER_SIZE, payload, 0, payload.length);
        }

        // Everything after the payload is the trailer (padding plus MAC); e.g. a 64-byte buffer
        // with payload length 32 gives payload bytes 8..39 and a 24-byte trailer at 40..63. The
        // trailer size is checked later, in SecureFrameCodec.verifySignature, not here.
        int trailerSize = src.length - (payloadLen + HEADER_SIZE);

        trailer = new byte[trailerSize];

        if (trailerSize > 0) {

            System.arraycopy(src, (payloadLen + HEADER_SIZE), trailer, 0, trailer.length);
        }
    }

    /**
     * Returns the binary data of this frame.
     *
     * @return the packet <code>header+payload+trailer</code> as a byte array
     */

    public byte[] toBytes() {

        // This reserializes from the parsed fields and recomputes the CRC instead of copying
        // headerBytes; the three parts are then joined with no separators.
        byte[] hd = header.toBytes();

        byte[] out = new byte[hd.length + payload.length + trailer.length];

        int o = 0;

        System.arraycopy(hd, 0, out, o, hd.length);

        o += hd.length;

        System.arraycopy(payload, 0, out, o, payload.length);

        o += payload.length;

        System.arraycopy(trailer, 0, out, o, trailer.length);

        return out;
    }

    /**
     * @return the payload
     */

    public byte[] getPayload() {
        return payload;
    }

    /**
     * @return the header
     */

    public FrameHeader getHeader() {
        return header;
    }

    /**
     * @return serialized header
     */

    public byte[] getHeaderBytes() {
        return headerBytes;
    }

    /**
     * @return the trailer
     */
    public byte[] getTrailer() {
        return trailer;
    }
}
