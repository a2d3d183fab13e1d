/*
 * Turns messages into signed, encrypted frames and back, leaving the cipher and MAC to subclasses.
 * encode wraps the message data into a block-aligned packet (CRC16, length, random fill, data,
 * padding) and encrypts it. It then builds the header around the packet length and signs header
 * plus ciphertext plus padding into the trailer. decode reverses this: it checks the trailer size
 * and MAC first, then decrypts and unwraps, taking the message fields from the header. Both
 * directions compute padding lengths the same way, so encoder and decoder agree on the trailer
 * size without a length field.
 */
package app.secure;

import app.secure.Protocol.CipherSuite;
import app.secure.error.FrameException;
import app.secure.error.PayloadException;

/**
 * Base class for signed and cipher protected Messages
 *
 */

public abstract class SecureFrameCodec implements MessageCodec {

    private CipherSuite suite;

    protected byte blockSize;

    /**
     * Random source implementation
     */

    public ByteLookup random;

    /**
     * Padding implementation
     */

    public ByteLookup padder;


    /**
     * Builds the trailer of a frame: the generated padding (if required)
     * followed by the MAC (signature) over header, payload and padding
     */

    private byte[] buildTrailer(byte[] header, byte[] payload) {

        // The MAC input is the serialized header followed by the encrypted payload; e.g. 8 + 32 =
        // 40 bytes.
        int packetLen = header.length + payload.length;

        byte[] frame = new byte[packetLen];

        System.arraycopy(header, 0, frame, 0, header.length);

        System.arraycopy(payload, 0, frame, header.length, payload.length);

        byte[] padding;
        byte[] output;

        if (packetLen % blockSize != 0) {

            // This pads to the next block boundary: 40 % 16 = 8, so 8 padding bytes are added and
            // the MAC covers 48 bytes.
            padding = padder.lookup((short)(blockSize - (packetLen % blockSize)));

        } else {

            padding = new byte[0];
        }

        if (padding.length > 0) {

            byte[] inputData = new byte[packetLen + padding.length];

            System.arraycopy(frame, 0, inputData, 0, packetLen);

            System.arraycopy(padding, 0, inputData, packetLen, padding.length);

            byte[] sig = computeMac(inputData);

            // The trailer is the padding followed by the MAC; with blockSize 16 the example gives
            // 8 + 16 = 24 bytes.
            int resLen = padding.length + sig.length;

            output = new byte[resLen];

            System.arraycopy(padding, 0, output, 0, padding.length);

            System.arraycopy(sig, 0, output, padding.length, sig.length);

        } else {

            // Input that is already aligned is signed as is, and the trailer is just the MAC.
            output = computeMac(frame);
        }

        return output;
    }


    /**
     * Message Authentication Code
     *
     * @param data in to be signed
     * @return signature
     */

    protected abstract byte[] computeMac(byte [] data);


    /**
     * decrypts the payload
     *
     * @param data encrypted data
     */

    protected abstract byte [] decryptBlocks(final byte[] data);

    /**
     * encrypts the payload
     *
     * @param data to be encrypted
     */

    protected abstract byte [] encryptBlocks(final byte[] data);


    /**
     * Takes a byte array and unwrap the payload
     *
     * @param data to be decoded
     */

    private byte[] unwrapPayload(byte[] data) throws PayloadException {


        // Ciphertext must be at least one block and block-aligned, because the first block holds
        // the inner header and the cipher takes whole blocks only.
        if (data.length < blockSize || data.length % blockSize != 0) {

            throw new PayloadException("INCOMPLETE PAYLOAD");
        }

        data = decryptBlocks(data);

        // <CRC16><PL LENGTH><RANDOM FILL><PAYLOAD>

        short crc = ByteUtil.readShort(data, 0);

        // The first decrypted block is a 2-byte CRC16 followed by blockSize - 2 bytes of length
        // plus random fill; with blockSize 16 that is 14 bytes, and the data starts at offset 16.
        int hdrLen = blockSize - 2;

        byte[] hdr = new byte[hdrLen];

        int packetLen = hdrLen + 2;

        System.arraycopy(data, 2, hdr, 0, hdrLen);

        short pLen = ByteUtil.readShort(hdr, 0);

        short chkSum = ByteUtil.crc16(hdr);

        // The CRC covers only the length and fill, so it catches a wrongly keyed or corrupt first
        // block. The length check stops reads past the decrypted data, and any padding beyond pLen
        // is dropped.
        if (crc != chkSum) {

            throw new PayloadException("MALFORMED PAYLOAD");

        } else if (pLen > (data.length - packetLen)) {

            throw new PayloadException("INCOMPLETE PAYLOAD #2");
        }

        byte[] payload = new byte[pLen];

        System.arraycopy(data, packetLen, payload, 0, pLen);

        return payload;

    }


    /**
     * Takes a byte array of cleartext and wraps it into a packet
     *
     * @param data cleartext
     * @return wrapped and encrypted packet
     */

    private byte[] wrapPayload(byte[] data) {

        // blockSize - 4 random bytes make the CRC, length and fill exactly one block, matching the
        // split in unwrapPayload; e.g. 12 bytes for blockSize 16.
        short len = (short) (blockSize - 4);

        byte[] randomFill = random.lookup(len);

        byte[] dataLen = ByteUtil.shortToBytes((short) data.length);

        byte[] hdr = new byte[randomFill.length + dataLen.length];

        System.arraycopy(dataLen, 0, hdr, 0, dataLen.length);

        System.arraycopy(randomFill, 0, hdr, dataLen.length, randomFill.length);

        // CRC16

        byte[] crc = ByteUtil.shortToBytes(ByteUtil.crc16(hdr));

        // E.g. 5 data bytes give 2 + 14 + 5 = 21 bytes, which are padded below with 11 bytes of
        // value 11 to reach 32.
        int packetLen = crc.length + hdr.length + data.length;

        byte[] pkt = new byte[packetLen];

        int o = 0;

        System.arraycopy(crc, 0, pkt, o, crc.length);

        o += crc.length;

        System.arraycopy(hdr, 0, pkt, o, hdr.length);

        o += hdr.length;

        System.arraycopy(data, 0, pkt, o, data.length);

        byte[] padding;

        if (pkt.length % blockSize != 0) {

            padding = padder.lookup((short) (blockSize - (pkt.length % blockSize)));

        } else {

            padding = new byte[0];
        }

        if (padding.length > 0) {

            byte[] pdata = new byte[pkt.length + padding.length];

            System.arraycopy(pkt, 0, pdata, 0, pkt.length);

            System.arraycopy(padding, 0, pdata, pkt.length, padding.length);

            pkt = pdata;
        }

        // The packet passed in is always a multiple of blockSize, as the NoPadding cipher
        // requires.
        return encryptBlocks(pkt);
    }


    /**
     * verifies the signature
     *
     * @param src   to be verified
     * @throws PayloadException if verification fails
     */

    private void verifySignature(final ChannelFrame src) throws PayloadException {


        // The signature length is taken from blockSize(), which Aes128Codec sets to 16, the length
        // of what its computeMac returns.
        int sigSize = blockSize();

        byte[] tmpData = new byte[src.getHeaderBytes().length + src.getPayload().length];

        System.arraycopy(src.getHeaderBytes(), 0, tmpData, 0, src.getHeaderBytes().length);

        System.arraycopy(src.getPayload(), 0, tmpData, src.getHeaderBytes().length, src.getPayload().length);

        int pLen;
        if (tmpData.length % blockSize != 0) {
            // The padding length is recomputed from the header and payload sizes exactly as
            // buildTrailer computed it; e.g. 40 bytes of header plus payload means 8 padding bytes
            // and a 24-byte trailer.
            pLen = blockSize - (tmpData.length % blockSize);
        } else {
            pLen = 0;
        }

        int sigPayloadLen = pLen + sigSize;

        // A trailer of any other length is rejected before any MAC is computed.
        if (sigPayloadLen != src.getTrailer().length) {

            throw new PayloadException("PS-DATA SIZE MISMATCH");
        }

        byte[] pData = new byte[pLen];

        // The padding bytes are taken from the trailer as received rather than generated again,
        // and only the MAC covers their values.
        System.arraycopy(src.getTrailer(), 0, pData, 0, pData.length);

        byte[] sig = new byte[sigSize];

        System.arraycopy(src.getTrailer(), pLen, sig, 0, sig.length);

        byte[] data = new byte[tmpData.length + pLen];

        System.arraycopy(tmpData, 0, data, 0, tmpData.length);

        System.arraycopy(pData, 0, data, tmpData.length, pData.length);

        // the signature covers header, encrypted payload and padding

        byte[] computedSignature = computeMac(data);

        // On a mismatch the method throws, so decode never reaches decryption.
        if (!ByteUtil.bytesEqual(computedSignature, sig)) {

            throw new PayloadException("INVALID SIGNATURE");
        }

    }

    /**
     * Wraps, encrypts and signs the message into a frame
     *
     * @param in message to be encoded
     */

    @Override
    public ChannelFrame encode(ChannelMessage in) throws PayloadException, FrameException {

        if (in == null) {
            throw new IllegalArgumentException();
        }

        byte[] packet = wrapPayload(in.getData());

        // The header stores the packet length as a short, so a packet over 32767 bytes cannot be
        // described.
        if (packet.length > Short.MAX_VALUE) {

            throw new PayloadException("PAYLOAD TOO LARGE");
        }

        FrameInfo fi = new FrameInfo(in.isHandshake(), in.getType());

        FrameHeader hdr = new FrameHeader(fi,
                in.getSessionId(),
                in.getTransactionNo(),
                (short) packet.length);

        byte[] hdrSer = hdr.toBytes();

        // The trailer is signed over the header bytes serialized here; ChannelFrame serializes the
        // header again through toBytes when it is constructed.
        byte[] trailer = buildTrailer(hdrSer, packet);

        return new ChannelFrame(hdr, packet, trailer);
    }

    /**
     * Reads a <code>ChannelFrame</code>, verifies it and unwraps the payload
     *
     * @param in to be decoded
     */

    @Override
    public ChannelMessage decode(ChannelFrame in) throws PayloadException {

        if (in == null) {
            throw new IllegalArgumentException();
        }

        // The MAC is checked before unwrapping, so a frame with a bad signature is never
        // decrypted.
        verifySignature(in);

        byte[] payload = unwrapPayload(in.getPayload());

        FrameHeader header = in.getHeader();

        FrameInfo fi = header.getFrameInfo();

        return new ChannelMessage(fi.isFlagSet(),
                fi.getType(),
                header.getSessionId(),
                header.getTransactionNo(),
                payload);
    }


    public SecureFrameCodec(CipherSuite suite, byte blockSize) {

        this.suite = suite;
        this.blockSize = blockSize;
        // Both sources default to the singletons and, being public fields, can be replaced before
        // encoding.
        random = SecureRandomSource.getInstance();
        padder = LengthPadder.getInstance();
    }

    /**
     * The signature (MAC) size in bytes
     */

    protected abstract byte blockSize();
}
