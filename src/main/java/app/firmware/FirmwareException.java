/*
 * A checked exception that carries only a message, so callers must catch it or declare it.
 */
package app.firmware;

/**
 * A key link that breaks its protocol (an unexpected packet, a second write while one runs).
 */
public class FirmwareException extends Exception {

    public FirmwareException(String message) {
        super(message);
    }
}
