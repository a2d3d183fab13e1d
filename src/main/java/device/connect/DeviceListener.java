package device.connect;

/**
 * A ConnectorListener for the presenters: each event reaches the hook of the same row below,
 * named after what the view shows for it. Override the hooks that matter.
 */
public abstract class DeviceListener implements ConnectorListener {

    // Bluetooth disabled dialog, "bluetooth not supported", Bluetooth permission request,
    // GPS dialog, location permission request
    @Override public final void notifyBluetoothDisabled() { onPermissionsRequired(); }
    @Override public final void notifyNoBluetoothAdapter() { onBluetoothUnsupported(); }
    @Override public final void notifyBluetoothPermissionMissing() { onLocationRequired(); }
    @Override public final void notifyGpsDisabled() { onEnableBluetoothRequired(); }
    @Override public final void notifyLocationPermissionMissing() { onSystemSettingsRequired(); }

    // key validation
    @Override public final void notifyAutonomousMode(boolean enabled) { onEnabledChanged(enabled); }
    @Override public final void notifySearchStarted(int encoderId) { onSearching(encoderId); }
    @Override public final void notifySearchStopped() { onSearchStopped(); }
    @Override public final void notifyF9000Found(String key) { onKeyReceived(key); }
    @Override public final void notifyNoV364Reachable() { onNoConnection(); }
    @Override public final void notifyValidationStart() { onValidationStarted(); }
    @Override public final void notifyValidationProgramming() { onValidating(); }
    @Override public final void notifyValidationSuccess() { onMissionCompleted(); }
    @Override public final void notifyValidationError(ConnectionType type) { onValidationResult(type); }

    // firmware update dialog: ON_BOOT, REQUIRED, PROGRESS, progress, SUCCESS, ERROR
    @Override public final void notifyGoToBoot() { onBootValidation(); }
    @Override public final void notifyFirmwareUpdateRequired() { onFirmwareUpdateRequired(); }
    @Override public final void notifyFirmwareUpdateStart() { onProgress(); }
    @Override public final void notifyFirmwareProgress(int progress) { onValidationProgress(progress); }
    @Override public final void notifyFirmwareUpdateSuccess() { onValidationSuccess(); }
    @Override public final void notifyFirmwareSameVersion() { onValidationError(); }

    public void onPermissionsRequired() {}
    public void onBluetoothUnsupported() {}
    public void onLocationRequired() {}
    public void onEnableBluetoothRequired() {}
    public void onSystemSettingsRequired() {}
    public void onEnabledChanged(boolean enabled) {}
    public void onSearching(int encoderId) {}
    public void onSearchStopped() {}
    public void onKeyReceived(String key) {}
    public void onNoConnection() {}
    public void onValidationStarted() {}
    public void onValidating() {}
    public void onMissionCompleted() {}
    public void onValidationResult(ConnectionType type) {}
    public void onBootValidation() {}
    public void onFirmwareUpdateRequired() {}
    public void onProgress() {}
    public void onValidationProgress(int progress) {}
    public void onValidationSuccess() {}
    public void onValidationError() {}
}
