/*
 * Kinds of validation error reported to the connector listener.
 */
package device.connect;

public enum ConnectionType {
    LOGICAL,
    PHYSICAL,
    HTTP_PHYSICAL,
    BLUETOOTH
}
