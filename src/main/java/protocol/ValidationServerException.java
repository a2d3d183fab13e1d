/*
 * Checked, message-only exception, outside the IOException family that the key link uses.
 */
package protocol;

/**
 * A validation server call that failed (HTTP status other than 200).
 */
public class ValidationServerException extends Exception {

    public ValidationServerException(String message) {
        super(message);
    }
}
