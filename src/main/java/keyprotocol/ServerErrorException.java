/*
 * Message-carrying IOException for server errors that no other type covers.
 */
package keyprotocol;

import java.io.IOException;

/**
 * The server answered 555 with a marker the app does not handle.
 */
public class ServerErrorException extends IOException {
    public ServerErrorException(String message) {
        super(message);
    }
}
