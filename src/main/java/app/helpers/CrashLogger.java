package app.helpers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

/**
 * This class only wraps up crash manager functionality
 */
public class CrashLogger {

    /**
     * Keys are set on the shared instance before the message is passed to log; an empty map adds
     * none.
     */
    public static void reportWithKeys(String message, Map<String, String> keys) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        for (Map.Entry<String, String> attribute: keys.entrySet()) {
            crashlytics.setCustomKey(attribute.getKey(), attribute.getValue());
        }
        crashlytics.log(message);
    }

}
