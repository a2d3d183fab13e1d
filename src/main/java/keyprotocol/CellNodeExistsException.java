/*
 * Message-carrying IOException that marks one specific server answer by its type.
 */
package keyprotocol;

import java.io.IOException;

/**
 * The server answered CELLNODE_ALREADY_EXISTS.
 */
public class CellNodeExistsException extends IOException {
    public CellNodeExistsException(String message) {
        super(message);
    }
}
