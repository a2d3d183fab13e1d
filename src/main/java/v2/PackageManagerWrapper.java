/*
 * Wraps a Context so that permission and package-manager queries go through one object, and most
 * methods just forward to the Context or its PackageManager. Two methods add logic.
 * isCallerInstantApp compares the Binder calling uid with this process's uid: a self-call uses the
 * cached InstantApps check, and any other caller is looked up by package name. uidHasPackageName
 * checks that a uid owns a package through AppOpsManager on KitKat and later, or by scanning the
 * uid's packages before that.
 */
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

public class PackageManagerWrapper {

    private final Context context;

    public PackageManagerWrapper(Context context) {
        this.context = context;
    }

    /** @see Context#checkCallingOrSelfPermission(String) */
    public int checkCallingOrSelfPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    /** @see PackageManager#getApplicationInfo(String, int) */
    public ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /** @see PackageManager#getPackageInfo(String, int) */
    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /** @see PackageManager#getPackagesForUid(int) */
    public final String[] getPackagesForUid(int uid) {
        return context.getPackageManager().getPackagesForUid(uid);
    }

    /**
     * Checks if the caller is an instant app.
     *
     * @return true if the caller is an instant app
     */
    public boolean isCallerInstantApp() {
        // Outside an incoming IPC transaction this returns the process's own uid, so local calls
        // take the InstantApps branch below.
        final int clientUid = Binder.getCallingUid();

        if (clientUid == Process.myUid()) {
            return InstantApps.isInstantApp(context);
        }
        if (PlatformVersion.isAtLeastO()) {
            // getNameForUid yields null for a uid with no known package, which falls through to
            // false. Before O no lookup is made, so any foreign caller counts as not an instant
            // app.
            String callingPackage = context.getPackageManager().getNameForUid(clientUid);
            if (callingPackage != null) {
                return context.getPackageManager().isInstantApp(callingPackage);
            }
        }
        return false;
    }

    /**
     * Returns the package info with signatures; the uid arguments are not used.
     *
     * @see PackageManager#getPackageInfo(String, int)
     */
    public final PackageInfo getPackageInfoWithSignatures(String callingPackage, int clientUid, int myUid)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(callingPackage, PackageManager.GET_SIGNATURES);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean uidHasPackageName(int uid, String packageName) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                        .checkPackage(uid, packageName);
                // Reached only when checkPackage does not throw; a SecurityException means the uid
                // does not own the package and leads to false.
                return true;
            } catch (SecurityException e) {
                // checkPackage failed
                // fall through
            }
        } else {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            // A null package name, or a uid with no packages (null array), ends in false rather
            // than an exception.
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
