/*
 * Looks up named color resources for a chosen light or dark theme, whatever night mode the calling
 * context is in, and reports the current night mode as a flag. Both public methods call init
 * first. init builds a light and a dark configuration context from the first context it is given
 * and caches them, together with the resource loader. Later calls reuse the cached contexts and
 * configuration even when they pass a different context.
 */
package com.hihonor.uikit.hntranstoolbar.toolbarstyle;

import android.content.Context;
import android.content.res.Configuration;

import com.hihonor.uikit.hnmagicsystem.compatibility.ResLoaderCompat;

/**
 * helper for getting color.
 *
 **/
public class ColorHelper {
    private static final String RES_TYPE_COLOR = "color";

    /**
     * light mode flag.
     */
    public static final int LIGHT_MODE_FLAG = 0;

    /**
     * dark mode flag.
     */
    public static final int DARK_MODE_FLAG = 1;

    /**
     * invalid value.
     */
    public static final int INVALID_VALUE = 0x80000000;

    /**
     * Configuration of the first context passed in. getUiMode reads night mode from it, and it is
     * only replaced if one of the two cached contexts is null.
     */
    private Configuration configuration;
    private Context lightContext;
    private Context darkContext;
    private ResLoaderCompat resLoader;

    private void init(Context context) {
        if (lightContext == null || darkContext == null) {
            configuration = context.getResources().getConfiguration();
            Configuration lightConfiguration = new Configuration(configuration);
            Configuration darkConfiguration = new Configuration(configuration);
            // Clears only the night bits of uiMode and sets night-no, so the other uiMode bits are
            // kept. For example, a night-yes configuration becomes night-no. The dark copy below
            // does the same with night-yes.
            lightConfiguration.uiMode = lightConfiguration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK
                | Configuration.UI_MODE_NIGHT_NO;
            lightContext = context.createConfigurationContext(lightConfiguration);
            darkConfiguration.uiMode = darkConfiguration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK
                | Configuration.UI_MODE_NIGHT_YES;
            darkContext = context.createConfigurationContext(darkConfiguration);
        }
        if (resLoader == null) {
            resLoader = ResLoaderCompat.getInstance();
        }
    }

    /**
     * get color.
     *
     * @param context context.
     * @param isDarkMode isDarkMode.
     * @param name color name.
     * @return color.
     */
    public int getColor(Context context, boolean isDarkMode, String name) {
        init(context);
        // The resource id is looked up against the chosen themed context, so the same name gives
        // the light or the dark value.
        Context newContext = isDarkMode ? darkContext : lightContext;
        int colorId = resLoader.getIdentifier(newContext, RES_TYPE_COLOR, name);
        return newContext.getColor(colorId);
    }

    /**
     * get light or dark mode.
     *
     * @param context context.
     * @param defaultValue defaultValue.
     * @return combined result.
     */
    public int getUiMode(Context context, int defaultValue) {
        init(context);
        // Only the INVALID_VALUE sentinel makes the method derive a flag. Any other value is
        // returned unchanged: passing 1 returns 1 in either mode. Night-yes maps to
        // DARK_MODE_FLAG, and night-no or an undefined night mode maps to LIGHT_MODE_FLAG.
        if (defaultValue == INVALID_VALUE && configuration != null) {
            int localUiMode = configuration.uiMode;
            defaultValue = (localUiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES ? DARK_MODE_FLAG : LIGHT_MODE_FLAG;
        }
        return defaultValue;
    }
}
