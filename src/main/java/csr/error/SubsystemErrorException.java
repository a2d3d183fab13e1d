package csr.error;

/**
 * throwForCode raises SubsystemErrorException2, not this class, for code 0x0B.
 */
public class SubsystemErrorException extends CsrException {
}
