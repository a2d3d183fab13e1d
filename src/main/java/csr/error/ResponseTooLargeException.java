/*
 * Checked CsrException that throwForCode raises for RESP_TOO_LARGE, code 0x07.
 */
package csr.error;

public class ResponseTooLargeException extends CsrException {
}
