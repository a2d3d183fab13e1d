/*
 * Checked CsrException that throwForCode raises for UNSUP_CLASS, code 0x01.
 */
package csr.error;

public class UnsupportedClassException extends CsrException {
}
