/*
 * Sits between BleScanner's events and the screen. Each final event method forwards to exactly one
 * hook, and every hook is empty by default. A subclass therefore overrides only the hooks it
 * shows, and because the event methods are final it cannot change which event reaches which hook.
 */
package ble.scan;

/**
 * What BleScanner reports; each event reaches the hook named after what the view shows for it.
 * Override the hooks that matter.
 */
public abstract class ScanListener {

    /**
     * The event methods are final, so the routing on these lines is fixed; the overridable methods
     * are only the ones below.
     */
    public final void onDeviceFound(String key) { onKeyFound(key); }
    public final void onBluetoothPermissionDenied() { onLocationRequired(); }
    public final void onLocationPermissionDenied() { onSystemSettingsRequired(); }
    public final void onLocationDisabled() { onEnableBluetoothRequired(); }
    public final void onBluetoothUnavailable() { onBluetoothUnsupported(); }
    public final void onBluetoothDisabled() { onPermissionRequired(); }
    public final void onScanStarted() { onStarted(); }

    public void onKeyFound(String key) {}
    public void onLocationRequired() {}
    public void onSystemSettingsRequired() {}
    public void onEnableBluetoothRequired() {}
    public void onBluetoothUnsupported() {}
    public void onPermissionRequired() {}
    public void onStarted() {}
}
