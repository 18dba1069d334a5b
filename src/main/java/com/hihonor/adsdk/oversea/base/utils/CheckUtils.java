package com.hihonor.adsdk.oversea.base.utils;

import android.text.TextUtils;

/**
 * Checks of ids the SDK sends.
 */
public final class CheckUtils {
    private CheckUtils() {
    }

    /**
     * An advertising id is valid when it is set and not the all-zero id a device reports when ad
     * tracking is limited.
     */
    public static boolean isValid(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (c != '0' && c != '-') {
                return true;
            }
        }
        return false;
    }
}
