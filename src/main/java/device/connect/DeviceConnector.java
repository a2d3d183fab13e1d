/*
 * Connector contract: register a listener, connect to a device, stop or tear down.
 */
package device.connect;

public interface DeviceConnector {
    void setListener(ConnectorListener listener);
    void connect(DeviceInfo deviceInfo);
    void destroy();
    void stop();
}
