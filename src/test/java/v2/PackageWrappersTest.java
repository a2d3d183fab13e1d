/*
 * Checks that both the InstantApps helper and PackageManagerWrapper report the Robolectric test
 * application as an installed app, not an instant app, for the same context.
 */
package v2;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageWrappersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void instantAppCheckIsFalseForAnInstalledApp() {
        assertFalse(InstantApps.isInstantApp(context));
        assertFalse(new PackageManagerWrapper(context).isCallerInstantApp());
    }
}
