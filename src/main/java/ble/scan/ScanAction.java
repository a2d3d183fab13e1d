/*
 * Declares three scan commands as enum constants: START, STOP and FINALIZE.
 */
package ble.scan;

public enum ScanAction {
    START,
    STOP,
    FINALIZE,
}
