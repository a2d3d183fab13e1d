package csr.firmware;

/**
 * Kind of file an upload handle is opened for.
 */
public enum FirmwareFileType {
    FU_FILR_TYPE_IFB_RAW(1);

    public final int code;

    FirmwareFileType(int code) {
        this.code = code;
    }
}
