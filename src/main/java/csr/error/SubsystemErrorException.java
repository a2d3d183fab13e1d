/*
 * Checked CsrException that throwForCode raises for SUBSYSTEM_ERROR, code 0x0B.
 */
package csr.error;

public class SubsystemErrorException extends CsrException {
}
