package csr.firmware;

/**
 * What a firmware slot reports: "slot TAG x.y.z", e.g. "0 MH11H 1.7.0"; the tag is its name.
 */
public class CsrFirmwareInfo {

    private final CsrFirmwareId id;
    private final String rawInfo;

    public CsrFirmwareInfo(CsrFirmwareId id, String rawInfo) {
        this.id = id;
        this.rawInfo = rawInfo;
    }

    public CsrFirmwareId getId() {
        return id;
    }

    public String getName() {
        String[] parts = rawInfo.split(" ");
        return parts.length > 1 ? parts[1] : "";
    }

    public String getRawInfo() {
        return rawInfo;
    }
}
