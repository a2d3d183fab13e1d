package device.id;

import net.calnetra.Credentials;

/** A source of this device's identifier: the same type as the validation server's {@link Credentials}. */
public interface DeviceIdSource extends Credentials {
}
