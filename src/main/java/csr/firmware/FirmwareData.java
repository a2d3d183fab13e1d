package csr.firmware;

/**
 * An upload handle the bootloader opened for a file.
 */
public class FirmwareData {

    private final int handle;

    public FirmwareData(int handle) {
        this.handle = handle;
    }

    public int getHandle() {
        return handle;
    }
}
