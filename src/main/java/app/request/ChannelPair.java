/*
 * Immutable pairing of a session action with an optional device. The one-argument constructor
 * passes null for the device, so getDeviceInfo is null on every step built that way.
 */
package app.request;

import device.connect.DeviceInfo;
import device.connect.SessionAction;

/**
 * A step of the device session; START carries the device to connect.
 */
public class ChannelPair {
    private final DeviceInfo deviceInfo;
    private final SessionAction action;

    public ChannelPair(SessionAction action) {
        this(null, action);
    }

    /**
     * Both fields are final and set only here, so a step never changes after it is built.
     */
    public ChannelPair(DeviceInfo deviceInfo, SessionAction action) {
        this.deviceInfo = deviceInfo;
        this.action = action;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public SessionAction getAction() {
        return action;
    }
}
