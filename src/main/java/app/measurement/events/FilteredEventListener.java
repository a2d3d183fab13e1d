package app.measurement.events;

import android.os.Bundle;

import app.measurement.EventBridge;

final class FilteredEventListener implements EventBridge.EventListener {
    private final EventForwarder owner; // forwarder that sends on the events

    // deps
    public FilteredEventListener(EventForwarder eventForwarder) {
        owner = eventForwarder;
    }

    // event callback
    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {

        // A null name is simply not found unless null was added to the set.
        if (!owner.allowedEvents.contains(name)) {
            return; // event not allowed; nothing to do
        }

        Bundle payload = new Bundle();

        // Only the encoded name is sent. Origin, params and timestamp are dropped, and this path
        // uses send code 2.
        payload.putString("events", EventUtils.encodeEvent(name));

        owner.downstream.send(2, payload); // forward immediately
    }
}
