/*
 * Checked exception that carries only a message; callers must catch or declare it.
 */
package app.secure.error;

/**
 * Thrown when a secure-channel frame is malformed or fails its checks.
 */
public class FrameException extends Exception {

    public FrameException(String message) {
        super(message);
    }
}
