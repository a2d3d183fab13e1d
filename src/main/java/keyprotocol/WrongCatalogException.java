/*
 * Message-carrying IOException that tells this answer apart from other failures by its type.
 */
package keyprotocol;

import java.io.IOException;

/**
 * The server answered CATALOG_DOESNT_EXIST.
 */
public class WrongCatalogException extends IOException {
    public WrongCatalogException(String message) {
        super(message);
    }
}
