package csr.firmware;

import java.nio.ByteBuffer;

import csr.error.CsrErrorCode;
import csr.error.CsrException;
import csr.error.CsrMessageException;

/**
 * One bootloader command (raw link, one packet each way). Request: opcode, then arguments
 * (big-endian). Response: opcode | 0x80, a status byte (0 = done, else a CsrErrorCode), then the
 * result.
 */
public abstract class FirmwareCommand {

    public static final int PING = 0x01, GET_MAX_PAYLOAD = 0x02, GET_FIRMWARE_IDS = 0x03, GET_FIRMWARE_INFO = 0x04,
            GET_HANDLE = 0x05, UPLOAD = 0x06, APPLY = 0x07;

    private final int opcode;

    protected FirmwareCommand(int opcode) {
        this.opcode = opcode;
    }

    protected ByteBuffer request(int argumentLength) {
        return ByteBuffer.allocate(1 + argumentLength).put((byte) opcode);
    }

    /** Checks the response and returns its result bytes. */
    protected ByteBuffer result(byte[] response) throws CsrException {
        if (response == null || response.length < 2 || (response[0] & 0xFF) != (opcode | 0x80)) {
            throw new CsrMessageException("no response to command " + opcode);
        }
        if (response[1] != 0) {
            CsrException.throwForCode(CsrErrorCode.fromCode(response[1] & 0xFF));
        }
        return ByteBuffer.wrap(response, 2, response.length - 2).slice();
    }
}
