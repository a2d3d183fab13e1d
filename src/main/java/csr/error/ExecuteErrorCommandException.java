/*
 * Checked CsrException that throwForCode raises for EXECUTE_ERR_COMMAND, code 0x0A.
 */
package csr.error;

public class ExecuteErrorCommandException extends CsrException {
}
