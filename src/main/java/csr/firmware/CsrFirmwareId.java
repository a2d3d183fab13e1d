package csr.firmware;

/**
 * The id of one firmware slot of the key (application, bootloader, ...).
 */
public class CsrFirmwareId {

    private final int id;

    public CsrFirmwareId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
