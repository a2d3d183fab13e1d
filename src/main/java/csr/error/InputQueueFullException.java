package csr.error;

/**
 * Thrown by CsrException.throwForCode for CSR error code 0x08.
 */
public class InputQueueFullException extends CsrException {
}
