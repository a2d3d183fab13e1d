/*
 * Checked CsrException that throwForCode raises for INVALID_SIZE, code 0x21.
 */
package csr.error;

public class InvalidSizeException extends CsrException {
}
