/*
 * Checked exception that carries only a message; it has no cause and no field data.
 */
package app.secure.error;

/**
 * Thrown when a secure-channel header is malformed or fails its checks.
 */
public class HeaderException extends Exception {

    public HeaderException(String message) {
        super(message);
    }
}
