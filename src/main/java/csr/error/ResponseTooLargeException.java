package csr.error;

/**
 * throwForCode raises ResponseTooLargeException2, not this class, for code 0x07.
 */
public class ResponseTooLargeException extends CsrException {
}
