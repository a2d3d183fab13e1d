/*
 * Checked CsrException that throwForCode raises for CMD_NOT_PENDING, code 0x09.
 */
package csr.error;

public class CommandNotPendingException extends CsrException {
}
