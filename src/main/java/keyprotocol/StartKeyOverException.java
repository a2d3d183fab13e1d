/*
 * Message-carrying IOException, caught by type to tell a restart apart from a failure.
 */
package keyprotocol;

import java.io.IOException;

/**
 * The key did not answer; the session reconnects and starts over.
 */
public class StartKeyOverException extends IOException {
    public StartKeyOverException(String message) {
        super(message);
    }
}
