package csr.firmware;

/**
 * What a firmware slot reports: "slot TAG x.y.z", e.g. "0 MH11H 1.7.0"; the tag is its name.
 */
public class CsrFirmwareInfo {

    private final String rawInfo;

    public CsrFirmwareInfo(String rawInfo) {
        this.rawInfo = rawInfo;
    }

    public String getName() {
        String[] parts = rawInfo.split(" ");
        return parts.length > 1 ? parts[1] : "";
    }

    public String getRawInfo() {
        return rawInfo;
    }
}
