/*
 * IOException subclass that tells this server answer apart from other failures by its type.
 */
package keyprotocol;

import java.io.IOException;

/**
 * The server answered CELLNODE_DOESNT_EXIST: this phone must be issued.
 */
public class DeviceNeededException extends IOException {
    public DeviceNeededException(String message) {
        super(message);
    }
}
