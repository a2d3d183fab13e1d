/*
 * Implementers supply only the device id; the default getAuthXml wraps it, so id "abc" becomes
 * <ns:DeviceId>abc</ns:DeviceId>.
 */
package net.calnetra;

/**
 * Identifies the phone to the validation server.
 */
public interface Credentials {

    String getDeviceId();

    /**
     * The element that each request carries first.
     */
    default String getAuthXml() {
        return "<ns:DeviceId>" + getDeviceId() + "</ns:DeviceId>";
    }
}
