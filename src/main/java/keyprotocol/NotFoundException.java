/*
 * Message-carrying IOException that tells this answer apart from other failures by its type.
 */
package keyprotocol;

import java.io.IOException;

/**
 * The server answered 400 (bad request).
 */
public class NotFoundException extends IOException {
    public NotFoundException(String message) {
        super(message);
    }
}
