package v2;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

/** Helper class to detect whether the current environment is an Instant App. */
public class b_2 {
    private static Context a;

    private static Boolean b;

    /**
     * Returns whether the current Context is an Instant App.
     *
     * <p>From O on the package manager is asked; before that, the existence of the Instant Apps
     * runtime class decides.
     *
     * @param context Any context
     * @return True if this app is running in an Instant App context
     */
    public static synchronized boolean a(Context context) {
        Context newAppContext = context.getApplicationContext();
        if (a != null && b != null && a == newAppContext) {
            return b;
        }

        b = null;

        if (PlatformVersion.isAtLeastO()) {
            b = newAppContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader()
                        .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                b = true;
            } catch (ClassNotFoundException e) {
                b = false;
            }
        }

        a = newAppContext;

        return b;
    }
}
