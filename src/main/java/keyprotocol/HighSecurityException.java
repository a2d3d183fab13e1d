/*
 * Message-carrying IOException that marks one specific server answer by its type.
 */
package keyprotocol;

import java.io.IOException;

/**
 * The server answered HIGH_SECURITY_BIT_SET.
 */
public class HighSecurityException extends IOException {
    public HighSecurityException(String message) {
        super(message);
    }
}
