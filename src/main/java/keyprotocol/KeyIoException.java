/*
 * Used for two causes: a server answer, and a non-zero reply status from KeyConnection.
 */
package keyprotocol;

import java.io.IOException;

/**
 * The server did not know the issue number (UNKNOWN_ISSUE_NUMBER), or the key refused a command.
 */
public class KeyIoException extends IOException {
    public KeyIoException(String message) {
        super(message);
    }
}
