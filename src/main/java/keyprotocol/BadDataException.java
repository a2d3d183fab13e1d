/*
 * IOException subclass carrying the server's message, caught apart from other I/O failures.
 */
package keyprotocol;

import java.io.IOException;

/**
 * The server answered BAD_DATA_FILE: it could not read the key's data.
 */
public class BadDataException extends IOException {
    public BadDataException(String message) {
        super(message);
    }
}
