/*
 * Connects the assignment screen to the ScanController. subscribe installs a single wrapping
 * callback that relays each of the seven scan events to the given listener through a Handler on
 * the main looper. setState maps the holder's action onto the scanner. subscribe needs to come
 * before START, so that the wrapper is in place when the scan begins reporting.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;

import app.request.PayloadHolder;
import ble.scan.ScanController;
import ble.scan.ScanListener;

/**
 * Runs the key scan for the assignment screen: START, STOP and FINALIZE go to the scanner's
 * startScan, stop and destroy. Scan events arrive on the scan callback's thread and reach the
 * subscribed listener on the main thread.
 */
public class ActionPresenter {

    private final ScanController scanner;

    public ActionPresenter(ScanController scanner) {
        this.scanner = scanner;
    }

    public void subscribe(final ScanListener listener) {
        // A single Handler is made per subscription and bound to the main looper, so relaying
        // works no matter which thread called subscribe.
        final Handler main = new Handler(Looper.getMainLooper());
        scanner.setCallback(new ScanListener() {
            @Override
            public void onKeyFound(String key) {
                // The key is captured when the event is posted. Posts run in order, so the
                // listener sees found keys in the order the scanner reported them.
                main.post(() -> listener.onKeyFound(key));
            }

            @Override
            public void onLocationRequired() {
                main.post(listener::onLocationRequired);
            }

            @Override
            public void onSystemSettingsRequired() {
                main.post(listener::onSystemSettingsRequired);
            }

            @Override
            public void onEnableBluetoothRequired() {
                main.post(listener::onEnableBluetoothRequired);
            }

            @Override
            public void onBluetoothUnsupported() {
                main.post(listener::onBluetoothUnsupported);
            }

            @Override
            public void onPermissionRequired() {
                main.post(listener::onPermissionRequired);
            }

            @Override
            public void onStarted() {
                main.post(listener::onStarted);
            }
        });
    }

    public void setState(PayloadHolder state) {
        // An action that has no case here leaves the scanner untouched.
        switch (state.getAction()) {
            case START:
                scanner.startScan();
                break;
            case STOP:
                scanner.stop();
                break;
            case FINALIZE:
                scanner.destroy();
                break;
        }
    }
}
