package request;

/**
 * Relayed key data, a firmware download, or the app's result notification.
 */
public class LookupRequest extends SoapRequest {

    public LookupRequest(String authXml, String requestData) {
        super("getSystemRemoteRequestWithRequestData", authXml);
        add("RequestData", requestData);
    }

    public LookupRequest(String authXml, String type, String version) {
        super("getFirmware", authXml);
        add("Type", type);
        add("Version", version);
    }

    public LookupRequest(String authXml, String key, boolean connected) {
        super("sendAppNotification", authXml);
        add("Key", key);
        add("Connected", connected);
    }
}
