/*
 * Thin wrappers for the forwarders: isValidName defers to EventValidator, and encodeEvent returns
 * its input unchanged, so a forwarded name is the same as the logged name.
 */
package app.measurement.events;

/** Name helpers of the event forwarders. */
public final class EventUtils {
    private EventUtils() {
    }

    public static boolean isValidName(String name) {
        return EventValidator.isValidEventName(name);
    }

    /** The form in which an event name is forwarded: the name itself. */
    public static String encodeEvent(String name) {
        return name;
    }
}
