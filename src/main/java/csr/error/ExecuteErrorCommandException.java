package csr.error;

/**
 * throwForCode raises ExecuteErrorCommandException2, not this class, for code 0x0A.
 */
public class ExecuteErrorCommandException extends CsrException {
}
