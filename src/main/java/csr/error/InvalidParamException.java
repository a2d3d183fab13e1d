/*
 * Checked CsrException that throwForCode raises for INVALID_PARAM, code 0x20.
 */
package csr.error;

public class InvalidParamException extends CsrException {
}
