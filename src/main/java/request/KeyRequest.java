package request;

/**
 * Remote init: by the phone's Bluetooth name, or by an app device key and that name.
 */
public class KeyRequest extends SoapRequest {

    public KeyRequest(String authXml, String deviceName) {
        super("getSystemRemoteInit", authXml);
        add("DeviceName", deviceName);
    }

    public KeyRequest(String authXml, String appDeviceKey, String deviceName) {
        super("getSystemRemoteInitWithKey", authXml);
        add("AppDeviceKey", appDeviceKey);
        add("DeviceName", deviceName);
    }
}
