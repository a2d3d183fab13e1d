/*
 * Sends a request with an empty payload for the bootloader's largest packet size, and decodes the
 * answer as an unsigned 16-bit number.
 */
package app.codec;

import csr.error.CsrException;
import csr.firmware.FirmwareCommand;

/**
 * Get max payload: the largest packet the bootloader takes (16-bit).
 */
public class IntCodec extends FirmwareCommand {

    public IntCodec() {
        super(GET_MAX_PAYLOAD);
    }

    public byte[] encodeEmpty() {
        return request(0).array();
    }

    public int decodeInt(byte[] response) throws CsrException {
        // The mask keeps values above 32767 positive; for example, a raw short of -1 gives 65535.
        return result(response).getShort() & 0xFFFF;
    }
}
