package command;

import csr.error.CsrException;
import csr.firmware.FirmwareCommand;
import csr.firmware.FirmwareData;
import csr.firmware.FirmwareFileType;

/**
 * Get handle: opens an upload of a file of the given type and size.
 */
public class HandleCommand extends FirmwareCommand {

    public HandleCommand() {
        super(GET_HANDLE);
    }

    public byte[] encode(FirmwareFileType type, int size) {
        return request(5).put((byte) type.code).putInt(size).array();
    }

    public FirmwareData decode(byte[] response) throws CsrException {
        return new FirmwareData(result(response).get() & 0xFF);
    }
}
