package app.measurement.events;

import java.util.HashSet;
import java.util.Set;

import analytics.AnalyticsSink;
import app.measurement.EventBridge;

/**
 * Routes allowed telemetry events from EventBridge
 * to a sink
 */
public final class EventForwarder implements AnalyticsSink.Listener {
    /**
     * Package-private so FilteredEventListener can read it directly from its owner.
     */
    AnalyticsSink.Callback downstream; // event sink
    private EventBridge bridge; // telemetry source
    private FilteredEventListener listener; // event listener
    /**
     * Only names in this set are forwarded. The set starts empty, so nothing passes until names
     * are added through registerEventNames.
     */
    Set<String> allowedEvents; // allowlist of event names

    public EventForwarder(
            EventBridge bridge,
            AnalyticsSink.Callback sink
    ) {
        this.downstream = sink;
        this.bridge = bridge;
        this.listener = new FilteredEventListener(this);

        // starts empty, before the listener can receive an event
        this.allowedEvents = new HashSet<String>();

        // register listener
        this.bridge.addListener(listener);
    }

    @Override
    public void registerEventNames(Set<String> names) {
        allowedEvents.addAll(names);
    }


}
