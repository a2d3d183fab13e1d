/*
 * IOException subclass whose type signals that the key needs initializing.
 */
package keyprotocol;

import java.io.IOException;

/**
 * The server answered KEY_UNINITIALIZED: the key must be initialized.
 */
public class KeyInitException extends IOException {
    public KeyInitException(String message) {
        super(message);
    }
}
