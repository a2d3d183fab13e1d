package command;

import csr.error.CsrException;
import csr.firmware.FirmwareCommand;
import csr.firmware.FirmwareData;

/**
 * Apply: the bootloader checks the uploaded file and installs it; the key then restarts.
 */
public class ApplyCommand extends FirmwareCommand {

    public ApplyCommand() {
        super(APPLY);
    }

    public byte[] encode(FirmwareData data) {
        return request(1).put((byte) data.getHandle()).array();
    }

    public void decode(byte[] response) throws CsrException {
        result(response);
    }
}
