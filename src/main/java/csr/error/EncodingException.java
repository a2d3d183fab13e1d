package csr.error;

/**
 * Thrown when bytes cannot be encoded or decoded, e.g. an unknown CSR error code.
 */
public class EncodingException extends CsrException {

    public EncodingException(String message) {
        super(message);
    }
}
