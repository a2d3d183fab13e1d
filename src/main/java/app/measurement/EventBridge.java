package app.measurement;

import android.os.Bundle;

import callback.EventCallback;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * wraps the measurement SDK: logs events
 * and registers event listeners
 */
public class EventBridge {
    private final AppMeasurementSdk measurement; // SDK telemetry dispatcher

    public EventBridge(AppMeasurementSdk measurement) {
        this.measurement = measurement; // assign incoming dependency
    }

    // log an event through the SDK
    public void logEvent(String origin, String name, Bundle params) {
        // Passes all three arguments through unchanged; nothing is checked or filtered at this
        // layer.
        measurement.logEvent(origin, name, params);
    }

    // register a telemetry listener
    public void addListener(EventListener listener) {
        // Both forwarders register here from their constructors, so each one sees every event and
        // filters it itself.
        measurement.registerOnMeasurementEventListener(listener);
    }

    // enable or disable collection
    public final void setCollectionEnabled(boolean enabled) {
        measurement.setMeasurementEnabled(enabled);
    }

    // listener interface
    public interface EventListener extends EventCallback {
        // marker interface (inherits onEvent)
    }
}
