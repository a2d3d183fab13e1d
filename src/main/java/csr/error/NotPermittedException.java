/*
 * Checked CsrException that throwForCode raises for NOT_PERMITTED, code 0x04.
 */
package csr.error;

public class NotPermittedException extends CsrException {
}
