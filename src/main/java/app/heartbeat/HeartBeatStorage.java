package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

// heartbeat storage => manage heartbeats and their states
class HeartBeatStorage {
    private static HeartBeatStorage instance; // single instance

    private final SharedPreferences preferences; // allows to read/write data

    // opens the heartbeat preferences of the given context
    private HeartBeatStorage(Context context) {
        preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    // get instance
    static synchronized HeartBeatStorage getInstance(Context context) {
        // Only the first caller's context is used. Later calls get the same instance and ignore
        // their argument.
        if (instance == null) {
            instance = new HeartBeatStorage(context);
        }
        return instance;
    }

    // check if heartbeat is due
    synchronized boolean isGlobalHeartBeatDue(long currentTimeInMillis) {
        // The global heartbeat is an ordinary tag in the same preferences, so an SDK tag equal to
        // "fire-global" would share its timestamp.
        return isHeartBeatDue("fire-global", currentTimeInMillis);
    }

    // check if heartbeat is due
    synchronized boolean isHeartBeatDue(
            String tag,
            long currentTimeInMillis
    ) {
        if (preferences.contains(tag)) {
            // The -1 default is never used, because contains was checked first.
            long oldHeartbeat = preferences.getLong(tag, -1); // fallback if missing

            // Due once 1000 * 60 * 60 * 24 = 86,400,000 ms (one day) have passed. If the clock
            // goes back, the difference is negative and nothing is due until it catches up.
            if (currentTimeInMillis - oldHeartbeat >= 1000 * 60 * 60 * 24L) {
                // apply updates the in-memory value at once, so the next check already sees it.
                preferences.edit().putLong(tag, currentTimeInMillis).apply(); // store

                return true;
            } else {
                return false;
            }
        }

        // A tag seen for the first time is always due, and its first timestamp is stored.
        preferences.edit().putLong(tag, currentTimeInMillis).apply(); // store

        return true;
    }

}
