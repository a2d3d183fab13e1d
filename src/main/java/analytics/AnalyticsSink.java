/*
 * Declares how event sources and forwarders meet: a forwarder registers a callback under an origin
 * and gets back a Listener handle, and logEvent sends a named event with its Bundle of parameters
 * under an origin.
 */
package analytics;

import android.os.Bundle;

import java.util.Set;

/** The analytics connector: origins register a callback for events, and events are logged under an origin. */
public interface AnalyticsSink {
    /**
     * The returned handle is where the registration's allow-list of event names is filled in
     * later.
     */
    Listener registerListener(String origin, Callback callback);

    void logEvent(String origin, String name, Bundle params);

    /** Gets the payload of each forwarded event, with the forwarder's message id. */
    interface Callback {
        void send(int id, Bundle payload);
    }

    /** The handle of a registration. */
    interface Listener {
        /** Adds names to the registration's allow-list; a forwarder without one ignores them. */
        default void registerEventNames(Set<String> names) {
        }
    }
}
