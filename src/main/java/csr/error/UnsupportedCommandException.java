/*
 * Checked CsrException that throwForCode raises for UNSUP_CMD, code 0x02.
 */
package csr.error;

public class UnsupportedCommandException extends CsrException {
}
