/*
 * Wraps DeviceUtils.getDeviceId so the lookup runs at most once per instance; later calls return
 * the stored value.
 */
package device.id;

import android.content.Context;

import util.DeviceUtils;

/** Caching version of the {@link DeviceIdSource} interface. */
public class CachedDeviceId implements DeviceIdSource {

    private final Context context;

    /**
     * Kept apart from cachedId so that a null id is also stored and not looked up again.
     */
    private boolean loaded = false;
    private String cachedId;

    public CachedDeviceId(Context context) {
        this.context = context;
    }

    @Override
    public String getDeviceId() {
        if (!loaded) {
            cachedId = DeviceUtils.getDeviceId(context);
            loaded = true;
        }
        return cachedId;
    }
}
