package csr;

import csr.error.CsrErrorCode;
import csr.error.CsrException;
import csr.error.EncodingException;
import sync.ByteUtils;

/**
 * One CSR packet of the key link: kind (1 byte), status (1 byte: 0 or a CsrErrorCode), payload
 * length (2 bytes, big-endian), payload. A request carries data; every request is answered with
 * an ACK, a response without payload.
 */
public class CsrMessage {

    private static final byte REQUEST = 0x52;
    private static final byte RESPONSE = 0x41;
    private static final int HEADER = 4;

    public boolean isResponse(byte[] packet) {
        return packet.length > 0 && packet[0] == RESPONSE;
    }

    /**
     * Returns the payload of a request; a request with an error status throws the exception of
     * its CsrErrorCode.
     */
    public byte[] parseRequest(byte[] packet) throws CsrException {
        if (packet.length < HEADER) {
            throw new EncodingException("CSR packet too short");
        }
        int length = ByteUtils.readUnsignedShortAt(packet, 2);
        if (packet[1] != 0) {
            CsrException.throwForCode(CsrErrorCode.fromCode(packet[1] & 0xFF));
        }
        return ByteUtils.subBytes(packet, HEADER, length);
    }

    public byte[] buildAck() throws EncodingException {
        return build(RESPONSE, 0, new byte[0]);
    }

    public byte[] buildWrite(byte[] payload) throws EncodingException {
        return build(REQUEST, 0, payload);
    }

    /**
     * A request with one chunk of a longer stream (the caller cuts chunks of at most 250 bytes).
     */
    public byte[] buildChunk(byte[] chunk) throws EncodingException {
        return buildWrite(chunk);
    }

    private static byte[] build(byte kind, int status, byte[] payload) throws EncodingException {
        byte[] header = ByteUtils.concat(new byte[]{kind, (byte) status}, ByteUtils.longToBytes(payload.length, 2));
        return ByteUtils.concat(header, payload);
    }
}
