/*
 * Checked CsrException that throwForCode raises for INVALID_TYPE, code 0x22.
 */
package csr.error;

public class InvalidTypeException extends CsrException {
}
