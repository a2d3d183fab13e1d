/*
 * Immutable wrapper around one scan action, used to pass a key-scan step along.
 */
package app.request;

import ble.scan.ScanAction;

/**
 * A step of the key scan.
 */
public class PayloadHolder {
    private final ScanAction action;

    public PayloadHolder(ScanAction action) {
        this.action = action;
    }

    public ScanAction getAction() {
        return action;
    }
}
