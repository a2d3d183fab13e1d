/*
 * Checked exception that carries only a message; callers must catch it or declare it.
 */
package app.secure.error;

/**
 * Thrown when a secure-channel payload is malformed or fails its checks.
 */
public class PayloadException extends Exception {

    public PayloadException(String message) {
        super(message);
    }
}
