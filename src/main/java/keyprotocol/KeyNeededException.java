/*
 * IOException subclass that tells this server answer apart from other failures by its type.
 */
package keyprotocol;

import java.io.IOException;

/**
 * The server answered KEY_DOESNT_EXIST: the key must be issued.
 */
public class KeyNeededException extends IOException {
    public KeyNeededException(String message) {
        super(message);
    }
}
