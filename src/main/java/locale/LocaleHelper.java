/*
 * Reads the primary locale from the resources' configuration, going through ConfigurationCompat so
 * it works across API levels.
 */
package locale;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public class LocaleHelper {

    /**
     * The first locale of the current configuration.
     */
    public static Locale getLocale(Context context) {
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }
}
