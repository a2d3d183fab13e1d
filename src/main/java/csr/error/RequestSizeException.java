package csr.error;

/**
 * Thrown by CsrException.throwForCode for CSR error code 0x06.
 */
public class RequestSizeException extends CsrException {
}
