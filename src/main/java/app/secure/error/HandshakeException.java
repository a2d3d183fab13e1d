/*
 * Checked exception that carries only a message, with no cause or handshake state.
 */
package app.secure.error;

/**
 * Thrown when the secure-channel handshake fails.
 */
public class HandshakeException extends Exception {

    public HandshakeException(String message) {
        super(message);
    }
}
