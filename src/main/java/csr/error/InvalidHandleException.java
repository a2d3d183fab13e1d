package csr.error;

/**
 * Thrown by CsrException.throwForCode for CSR error code 0x23.
 */
public class InvalidHandleException extends CsrException {
}
