/*
 * Checked CsrException that throwForCode raises for REQU_TOO_LARGE, code 0x05.
 */
package csr.error;

public class RequestTooLargeException extends CsrException {
}
