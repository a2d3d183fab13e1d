package v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageWrappersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String pkg = context.getPackageName();

    @Test
    public void instantAppCheckIsFalseForAnInstalledApp() {
        assertFalse(b_2.a(context));
        assertFalse(new d_2(context).isCallerInstantApp());
    }

    @Test
    public void packageManagerWrapperAnswers() throws Exception {
        d_2 wrapper = new d_2(context);
        assertEquals(pkg, wrapper.b(pkg, 0).packageName);
        assertEquals(pkg, wrapper.c(pkg, 0).packageName);
        assertArrayEquals(new String[] {pkg}, wrapper.d(Process.myUid()));
        assertTrue(wrapper.g(Process.myUid(), pkg));
        assertFalse(wrapper.g(Process.myUid(), "com.example.other"));
    }

    @Test(expected = PackageManager.NameNotFoundException.class)
    public void unknownPackageFails() throws Exception {
        new d_2(context).c("com.example.missing", 0);
    }
}
