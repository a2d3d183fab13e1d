/*
 * Checks under Robolectric that CachedDeviceId keeps the first ANDROID_ID it sees from
 * Settings.Secure, including a null one, and ignores later changes to that setting.
 */
package device.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedDeviceIdTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Test
    public void deviceIdIsReadOnceAndCached() {
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "0123456789abcdef");
        DeviceIdSource source = new CachedDeviceId(context);
        assertEquals("0123456789abcdef", source.getDeviceId());
        // The setting changes after the first read, but the second call must still return the
        // first value.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "fedcba9876543210");
        assertEquals("0123456789abcdef", source.getDeviceId());
    }

    @Test
    public void missingIdStaysNull() {
        // A null ANDROID_ID is cached as well, so a value written afterwards is never picked up.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, null);
        DeviceIdSource source = new CachedDeviceId(context);
        assertNull(source.getDeviceId());
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "0123456789abcdef");
        assertNull(source.getDeviceId());
    }
}
