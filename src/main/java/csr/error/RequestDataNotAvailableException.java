/*
 * Checked CsrException that throwForCode raises for REQ_DATA_NOT_AVAILABLE, code 0x0C.
 */
package csr.error;

public class RequestDataNotAvailableException extends CsrException {
}
