/*
 * Call-recording fakes for presenter tests. A dynamic-proxy view logs each method call. A scan
 * controller logs its actions and keeps its listener. A device connector logs its actions, keeps
 * the connected device and reports a stopped search.
 */
package app.presenter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ble.scan.ScanController;
import ble.scan.ScanListener;
import device.connect.ConnectorListener;
import device.connect.DeviceConnector;
import device.connect.DeviceInfo;

/** Test helpers for the presenters: a view, a scanner and a device connector that record calls. */
public final class Recorders {

    /** A view whose every call is recorded as "name" or "name [args]". */
    public static <T> T view(Class<T> type, List<String> calls) {
        // Every call returns null, so a view method with a primitive return type would throw when
        // called through this proxy.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // A call without arguments gets a null args array, which is logged as the method name
            // alone.
            calls.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return null;
        }));
    }

    public static class Scanner implements ScanController {
        public final List<String> actions = new ArrayList<>();
        /**
         * Kept so tests can raise scan events themselves, as the controller would.
         */
        public ScanListener callback;

        public void setCallback(ScanListener callback) { this.callback = callback; }
        public void startScan() { actions.add("start"); }
        public void destroy() { actions.add("destroy"); }
        public void stop() { actions.add("stop"); }
    }

    public static class Connector implements DeviceConnector {
        public final List<String> actions = new ArrayList<>();
        public ConnectorListener listener;
        public DeviceInfo device;

        public void setListener(ConnectorListener listener) { this.listener = listener; }
        public void connect(DeviceInfo deviceInfo) { device = deviceInfo; actions.add("connect"); }
        /** Like the validation controller, a stopped or finalized session reports the search stopped. */
        public void destroy() { actions.add("destroy"); listener.notifySearchStopped(); }
        /**
         * stop and destroy call the listener, so setListener must come before either.
         */
        public void stop() { actions.add("stop"); listener.notifySearchStopped(); }
    }
}
