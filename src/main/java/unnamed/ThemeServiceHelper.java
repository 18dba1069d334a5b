package unnamed;

import android.content.Context;

import com.hihonor.android.thememanager.common.PowerThemeHelper;

/**
 * Binds the theme's associated system service once an apply has finished (a whole theme, or a
 * wallpaper, font or live wallpaper alone): on devices with the new power theme, the APS service is
 * bound once, which pushes the dark-theme mode of the skin now in place and updates the
 * configuration (ApsServiceHelper).
 */
public final class ThemeServiceHelper {
    private static final String TAG = "ThemeServiceHelper";

    private ThemeServiceHelper() {
    }

    public static void bindService(Context context, boolean isThemeApply) {
        LogUtil2.info(TAG, "bindService after apply, theme: " + isThemeApply);
        if (PowerThemeHelper.isNewPowerTheme()) {
            ApsServiceHelper.bindService(context);
        }
    }
}
