package v2;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import com.google.android.gms.common.util.PlatformVersion;

public class d_2 {

    private final Context a;

    public d_2(Context context) {
        this.a = context;
    }

    /** @see Context#checkCallingOrSelfPermission(String) */
    public int a(String permission) {
        return a.checkCallingOrSelfPermission(permission);
    }

    /** @see PackageManager#getApplicationInfo(String, int) */
    public ApplicationInfo b(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return a.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /** @see PackageManager#getPackageInfo(String, int) */
    public PackageInfo c(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return a.getPackageManager().getPackageInfo(packageName, flags);
    }

    /** @see PackageManager#getPackagesForUid(int) */
    public final String[] d(int uid) {
        return a.getPackageManager().getPackagesForUid(uid);
    }

    /**
     * Checks if the caller is an instant app.
     *
     * @return true if the caller is an instant app
     */
    public boolean isCallerInstantApp() {
        final int clientUid = Binder.getCallingUid();

        if (clientUid == Process.myUid()) {
            return b_2.a(a);
        }
        if (PlatformVersion.isAtLeastO()) {
            String callingPackage = a.getPackageManager().getNameForUid(clientUid);
            if (callingPackage != null) {
                return a.getPackageManager().isInstantApp(callingPackage);
            }
        }
        return false;
    }

    /**
     * Returns the package info with signatures; the uid arguments are not used.
     *
     * @see PackageManager#getPackageInfo(String, int)
     */
    public final PackageInfo f(String callingPackage, int clientUid, int myUid)
            throws PackageManager.NameNotFoundException {
        return a.getPackageManager().getPackageInfo(callingPackage, PackageManager.GET_SIGNATURES);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean g(int uid, String packageName) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                ((AppOpsManager) a.getSystemService(Context.APP_OPS_SERVICE))
                        .checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                // checkPackage failed
                // fall through
            }
        } else {
            String[] packages = a.getPackageManager().getPackagesForUid(uid);
            if (packageName != null && packages != null) {
                for (int i = 0; i < packages.length; i++) {
                    if (packageName.equals(packages[i])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
