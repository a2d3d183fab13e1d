/*
 * Checked CsrException that throwForCode raises for PL_CHK_ERR, code 0x03.
 */
package csr.error;

public class PlausibilityCheckException extends CsrException {
}
