/*
 * Static helpers that move locale lists between an Android Configuration and LocaleListWrapper,
 * unwrapping to a platform LocaleList when setting.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class LocaleCompat {
    private LocaleCompat() {}

    public static LocaleListWrapper getLocales(Configuration config) {
        return LocaleListWrapper.wrap(config.getLocales());
    }

    public static void setLocales(Configuration config, LocaleListWrapper localeList) {
        // The cast throws ClassCastException if the unwrapped object is not a LocaleList.
        config.setLocales((LocaleList) localeList.unwrap());
    }
}
