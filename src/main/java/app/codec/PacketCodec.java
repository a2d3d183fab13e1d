/*
 * Asks for the info of one firmware slot by sending its id as a single byte, then turns the text
 * of the reply into a CsrFirmwareInfo.
 */
package app.codec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import csr.error.CsrException;
import csr.firmware.CsrFirmwareId;
import csr.firmware.CsrFirmwareInfo;
import csr.firmware.FirmwareCommand;

/**
 * Get firmware info of one slot: the id, then its info text ("slot TAG x.y.z").
 */
public class PacketCodec extends FirmwareCommand {

    public PacketCodec() {
        super(GET_FIRMWARE_INFO);
    }

    public byte[] encode(CsrFirmwareId id) {
        // Only the low 8 bits of the id are sent, so the id must lie between 0 and 255.
        return request(1).put((byte) id.getId()).array();
    }

    public CsrFirmwareInfo decode(byte[] response) throws CsrException {
        ByteBuffer result = result(response);
        result.get(); // the slot id, which the text repeats
        byte[] text = new byte[result.remaining()];
        result.get(text);
        // The text is decoded as US-ASCII, so bytes outside that range become replacement
        // characters instead of throwing an error.
        return new CsrFirmwareInfo(new String(text, StandardCharsets.US_ASCII));
    }
}
