/*
 * Carries no message, so an abort unwinds through every method that throws IOException.
 */
package keyprotocol;

import java.io.IOException;

/**
 * The key session is aborted (user cancel, shutDown, or an error that already chose its dialog).
 */
public class AbortException extends IOException {
    public AbortException() {
        super();
    }
}
