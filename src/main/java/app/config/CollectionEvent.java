/*
 * An immutable carrier of the new data collection state; the flag is fixed when the event is
 * built.
 */
package app.config;

/** Published when data collection is switched on or off. */
public final class CollectionEvent {
    public final boolean enabled;

    public CollectionEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
