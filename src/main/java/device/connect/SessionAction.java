/*
 * Enumerates the session actions start, stop and finalize.
 */
package device.connect;

public enum SessionAction {
    START,
    STOP,
    FINALIZE
}
