package event;

import app.device2.DeviceInfo;

/**
 * The key info that came with a validation state change.
 */
public class StateEvent {

    private final DeviceInfo deviceInfo;

    public StateEvent(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
