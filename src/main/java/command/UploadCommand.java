package command;

import csr.error.CsrException;
import csr.firmware.FirmwareCommand;
import csr.firmware.FirmwareData;

/**
 * Upload: one block of the file at its offset.
 */
public class UploadCommand extends FirmwareCommand {

    public UploadCommand() {
        super(UPLOAD);
    }

    public byte[] encode(FirmwareData data, int offset, byte[] block) {
        return request(5 + block.length).put((byte) data.getHandle()).putInt(offset).put(block).array();
    }

    public void decode(byte[] response) throws CsrException {
        result(response);
    }
}
