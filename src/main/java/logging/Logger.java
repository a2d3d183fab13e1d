/*
 * One shared instance writes debug-level messages under a fixed tag, and getLogger always returns
 * that same instance.
 */
package logging;

import android.util.Log;

/**
 * Shared debug logger, written to logcat.
 */
public class Logger {
    private static final String TAG = "Logger";
    private static final Logger INSTANCE = new Logger();

    public static Logger getLogger() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d(TAG, message);
    }
}
