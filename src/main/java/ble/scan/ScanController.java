/*
 * Defines the scan lifecycle that BleScanner implements: set a listener, start, stop and destroy.
 */
package ble.scan;

public interface ScanController {
    void setCallback(ScanListener callback);
    void startScan();
    void destroy();
    void stop();
}
