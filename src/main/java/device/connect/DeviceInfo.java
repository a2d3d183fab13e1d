package device.connect;

public class DeviceInfo {
    private String url;
    private String macAddress;
    private boolean autonomous;

    public DeviceInfo(String url, String macAddress, boolean autonomous) {
        this.url = url;
        this.macAddress = macAddress;
        this.autonomous = autonomous;
    }

    /**
     * The getters are package-private, so only device.connect reads the URL and MAC address.
     */
    String getUrl() {
        return url;
    }

    String getMacAddress() {
        return macAddress;
    }

    public boolean isAutonomous() {
        return autonomous;
    }

    /**
     * The URL is the only mutable field; connect rewrites it in place.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
