/*
 * Looks up system services through the Context it was built with. The lookup runs again on every
 * provider call, so each call returns whatever the system gives at that moment.
 */
package app.di;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;

/**
 * The system services that the key scanner and the device connector need.
 */
public class ContextModule {

    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public LocationManager provideLocationManager() {
        // getSystemService can return null where the system offers no location service, so this
        // result may be null.
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Null on a device without Bluetooth.
     */
    public BluetoothAdapter provideBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Both the manager and, through getAdapter, the adapter can be null, so callers must check
        // the result before they use it.
        return manager == null ? null : manager.getAdapter();
    }
}
