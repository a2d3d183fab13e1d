package app.measurement.events;

import android.os.Bundle;

import app.measurement.EventBridge;

// internal listener => registers events
// and forwards them to sink downstream
final class EventRecordListener implements EventBridge.EventListener {
    private final LogEventForwarder owner; // forwarder that sends on the events

    // deps
    public EventRecordListener(LogEventForwarder eventForwarder) {
        owner = eventForwarder;
    }

    // event callback
    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {

        // Origin is null-checked first so equals never runs on null. Crash-origin events and
        // invalid names are dropped.
        if (
            origin == null
            || origin.equals("crash")
            || !EventUtils.isValidName(name)
        ) {
            return;
        }

        Bundle payload = new Bundle();

        // build event
        payload.putString("name", name);
        payload.putLong("timestampInMillis", timestampMillis);
        // Unlike the filtered path, the full name, timestamp and params are sent, here with code
        // 3.
        payload.putBundle("params", params);

        owner.sink.send(3, payload); // forward immediately
    }
}
