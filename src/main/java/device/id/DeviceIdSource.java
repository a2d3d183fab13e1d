package device.id;

/** A source of this device's identifier. */
public interface DeviceIdSource {
    String getDeviceId();
}
