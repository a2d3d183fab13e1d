/*
 * CsrException subtype that passes its message to the Exception constructor.
 */
package csr.error;

public class CsrMessageException extends CsrException {

    public CsrMessageException(String message) {
        super(message);
    }
}
