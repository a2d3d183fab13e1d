/*
 * Checked CsrException that throwForCode raises for INVALID_OFFSET, code 0x24.
 */
package csr.error;

public class InvalidOffsetException extends CsrException {
}
