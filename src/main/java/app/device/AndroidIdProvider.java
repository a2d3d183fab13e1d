/*
 * Supplies the device id for the network client's credentials by reading the platform's Android ID
 * through the given context.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

import net.calnetra.Credentials;

public class AndroidIdProvider implements Credentials {

    Context context;

    public AndroidIdProvider(Context context) {
        this.context = context;
    }

    // Android ID, cut to at most 12 characters
    @Override
    public String getDeviceId() {
        String res = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );

        // Longer ids keep their first 12 characters, so a 16-character id becomes 12; shorter ids
        // are returned unchanged.
        if (res.length() > 12)
            return res.substring(0, 12);
        else
            return res;
    }

}
