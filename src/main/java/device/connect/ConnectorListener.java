package device.connect;

/**
 * The events AtlasDeviceConnector reports, on the UI thread.
 */
public interface ConnectorListener {
    void notifyBluetoothPermissionMissing();
    void notifyLocationPermissionMissing();
    void notifyGpsDisabled();
    void notifyNoBluetoothAdapter();
    void notifyBluetoothDisabled();
    void notifyValidationStart();
    void notifyValidationProgramming();
    void notifyValidationSuccess();
    void notifyValidationError(ConnectionType type);
    void notifyGoToBoot();
    void notifyAutonomousMode(boolean enabled);
    void notifyF9000Found(String key);
    void notifySearchStarted(int encoderId);
    void notifyNoV364Reachable();
    void notifySearchStopped();
    void notifyFirmwareUpdateRequired();
    void notifyFirmwareProgress(int progress);
    void notifyFirmwareSameVersion();
    void notifyFirmwareUpdateStart();
    void notifyFirmwareUpdateSuccess();
}
