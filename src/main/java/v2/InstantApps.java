package v2;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

/** Helper class to detect whether the current environment is an Instant App. */
public class InstantApps {
    private static Context appContext;

    private static Boolean instantApp;

    /**
     * Returns whether the current Context is an Instant App.
     *
     * <p>From O on the package manager is asked; before that, the existence of the Instant Apps
     * runtime class decides.
     *
     * @param context Any context
     * @return True if this app is running in an Instant App context
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context newAppContext = context.getApplicationContext();
        if (appContext != null && instantApp != null && appContext == newAppContext) {
            return instantApp;
        }

        instantApp = null;

        if (PlatformVersion.isAtLeastO()) {
            instantApp = newAppContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader()
                        .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantApp = true;
            } catch (ClassNotFoundException e) {
                instantApp = false;
            }
        }

        appContext = newAppContext;

        return instantApp;
    }
}
