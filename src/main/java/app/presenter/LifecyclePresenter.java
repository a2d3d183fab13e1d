/*
 * Forwards the lifecycle of the session to the DeviceConnector. setListener passes the listener
 * straight through, and setState maps the pair's action to connect, stop or destroy. The presenter
 * keeps no state of its own, so anything it does depends on the connector.
 */
package app.presenter;

import app.request.ChannelPair;
import device.connect.DeviceConnector;
import device.connect.DeviceListener;

/**
 * Runs the device session (key validation against the Atlas server): START connects to the pair's
 * device, STOP and FINALIZE go to the connector's stop and destroy. The connector reports to the
 * listener on the main thread; setListener must come before START.
 */
public class LifecyclePresenter {

    private final DeviceConnector connector;

    public LifecyclePresenter(DeviceConnector connector) {
        this.connector = connector;
    }

    public void setListener(DeviceListener listener) {
        connector.setListener(listener);
    }

    public void setState(ChannelPair state) {
        switch (state.getAction()) {
            case START:
                // Only START reads the pair's device info; STOP and FINALIZE ignore it.
                connector.connect(state.getDeviceInfo());
                break;
            case STOP:
                connector.stop();
                break;
            case FINALIZE:
                connector.destroy();
                break;
        }
    }
}
