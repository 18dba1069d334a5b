package com.hihonor.adsdk.base.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device state the SDK's pages and reports need: whether a foldable screen is unfolded (reports
 * send it as fold_status) and a context for the SDK's web views. The fold state comes from the
 * vendor's fold service, which this host doesn't have: no screen here is unfolded.
 */
public final class RingtoneUtils {
    private RingtoneUtils() {
    }

    public static boolean isSupported() {
        return false;
    }

    /**
     * A context with the app's current configuration for a web view, so the view doesn't take a
     * configuration that an activity theme overrode; null stays null.
     */
    public static Context wrapContext(Context context) {
        if (context == null) {
            return null;
        }
        return context.createConfigurationContext(new Configuration(context.getResources().getConfiguration()));
    }
}
