/*
 * Sends a request with an empty payload for the list of firmware slots, and turns the reply into
 * one CsrFirmwareId per slot.
 */
package app.codec;

import java.nio.ByteBuffer;

import csr.error.CsrException;
import csr.firmware.CsrFirmwareId;
import csr.firmware.FirmwareCommand;

/**
 * Get firmware ids: a count, then one id byte per firmware slot.
 */
public class FrameSplitter extends FirmwareCommand {

    public FrameSplitter() {
        super(GET_FIRMWARE_IDS);
    }

    public byte[] encodeEmpty() {
        return request(0).array();
    }

    public CsrFirmwareId[] decode(byte[] response) throws CsrException {
        ByteBuffer result = result(response);
        // The count byte is read as unsigned, so 0xFF means 255 slots, not -1. A reply shorter
        // than its count makes get throw BufferUnderflowException.
        CsrFirmwareId[] ids = new CsrFirmwareId[result.get() & 0xFF];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new CsrFirmwareId(result.get() & 0xFF);
        }
        return ids;
    }
}
