/*
 * Checks an event before it is logged: every name goes through isValidEventName, and every
 * parameter value must be a String, a Number or a Boolean. normalize then rewrites the Bundle in
 * place, so only long, double and String values are left.
 */
package app.measurement.events;

import android.os.Bundle;

/** Checks origins, event names and parameters before an event is logged, and turns values into the logged types. */
public final class EventValidator {
    private static final int MAX_NAME_LENGTH = 40;

    private EventValidator() {
    }

    /** A name (an origin, an event or a parameter name): 1 to 40 letters, digits or '_', starting with a letter. */
    public static boolean isValidEventName(String name) {
        // The first character is checked apart from the rest because it must be a letter: "_a" and
        // "1a" fail, while "a_1" passes. A null or empty name returns false.
        if (name == null || name.isEmpty() || name.length() > MAX_NAME_LENGTH || !Character.isLetter(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            // Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII ones.
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return false;
            }
        }
        return true;
    }

    /** The event name and every parameter name are valid names. */
    public static boolean isValidParams(String name, Bundle params) {
        if (!isValidEventName(name)) {
            return false;
        }
        // A Bundle with no keys passes as soon as the event name is valid.
        for (String key : params.keySet()) {
            if (!isValidEventName(key)) {
                return false;
            }
        }
        return true;
    }

    /** Every parameter value is a String, a Number or a Boolean. */
    public static boolean isValidValue(String origin, String name, Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // A null value fails, because instanceof is false for null.
            if (!(value instanceof String || value instanceof Number || value instanceof Boolean)) {
                return false;
            }
        }
        return true;
    }

    /** Whole numbers become long, other numbers double, and booleans 1 or 0. */
    public static void normalize(String origin, String name, Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // Examples: true becomes 1L and false becomes 0L, Float 1.5f becomes the double 1.5,
            // Integer 7 becomes 7L, and strings are left as they are.
            if (value instanceof Boolean) {
                params.putLong(key, (Boolean) value ? 1L : 0L);
            } else if (value instanceof Float || value instanceof Double) {
                params.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                params.putLong(key, ((Number) value).longValue());
            }
        }
    }
}
