package com.hihonor.adsdk.oversea.base.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.common.utils.DpUtils;

/**
 * What the SDK's pages need to know of the device: its form (tablet, foldable) and orientation,
 * and whether the SDK runs in debug mode. The foldable states come from the vendor's fold service,
 * which this host doesn't have: no device here folds.
 */
public final class LocaleUtils {
    /** Smallest screen width (dp) from which a device counts as a tablet. */
    private static final int PAD_MIN_WIDTH_DP = 600;

    private LocaleUtils() {
    }

    public static boolean isPad(Context context) {
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= PAD_MIN_WIDTH_DP;
    }

    public static boolean isPortrait() {
        return DpUtils.isPortrait(HnAds.get().getContext());
    }

    public static boolean isFoldable() {
        return false;
    }

    public static boolean isFlipFoldable() {
        return false;
    }

    public static boolean isFoldExpanded() {
        return false;
    }

    /**
     * The SDK's debug mode. Release builds run without it.
     */
    public static boolean isDebugEnabled() {
        return false;
    }
}
