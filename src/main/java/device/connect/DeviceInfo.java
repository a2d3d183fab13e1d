/*
 * Mutable holder for a device's base URL, optional app device key and autonomous flag; the URL and
 * key getters are package-private, and only the URL can change after construction.
 */
package device.connect;

public class DeviceInfo {
    private String url;
    private String appDeviceKey;
    private boolean autonomous;

    public DeviceInfo(String url, String appDeviceKey, boolean autonomous) {
        this.url = url;
        this.appDeviceKey = appDeviceKey;
        this.autonomous = autonomous;
    }

    String getUrl() {
        return url;
    }

    String getAppDeviceKey() {
        return appDeviceKey;
    }

    public boolean isAutonomous() {
        return autonomous;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
