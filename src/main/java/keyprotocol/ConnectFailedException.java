/*
 * Thrown by KeyConnection's constructor, with the underlying exception's text as its message.
 */
package keyprotocol;

import java.io.IOException;

/**
 * No Bluetooth connection to the key could be made.
 */
public class ConnectFailedException extends IOException {
    public ConnectFailedException(String message) {
        super(message);
    }
}
