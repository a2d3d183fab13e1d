package csr.firmware;

/**
 * An upload handle the bootloader opened for a file of the given size.
 */
public class FirmwareData {

    private final int handle;
    private final int size;

    public FirmwareData(int handle, int size) {
        this.handle = handle;
        this.size = size;
    }

    public int getHandle() {
        return handle;
    }

    public int getSize() {
        return size;
    }
}
