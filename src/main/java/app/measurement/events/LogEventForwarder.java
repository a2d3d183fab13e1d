/*
 * Forwards measurement events to an analytics sink: the constructor registers an
 * EventRecordListener on the bridge, and that listener sends each accepted event through sink with
 * code 3.
 */
package app.measurement.events;

import analytics.AnalyticsSink;
import app.measurement.EventBridge;

public final class LogEventForwarder {
    AnalyticsSink.Callback sink;
    private EventBridge bridge; // telemetry source
    private EventRecordListener listener; // event listener

    public LogEventForwarder(
            EventBridge bridge,
            AnalyticsSink.Callback sink
    ) {
        this.sink = sink;
        this.bridge = bridge;
        this.listener = new EventRecordListener(this);

        // register listener
        this.bridge.addListener(listener);
    }
}
