/*
 * Static helpers that delegate to Google Play services' Preconditions. The private constructor
 * keeps the class from being instantiated.
 */
package app.util;

import com.google.android.gms.common.internal.Preconditions;

public final class Checks {
    private Checks() {
    }

    /** Throws NullPointerException when the reference is null, else returns it. */
    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
