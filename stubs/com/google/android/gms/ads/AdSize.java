// Stand-in for the Google Mobile Ads SDK's banner size (com.google.android.gms.ads.AdSize;
// play-services-ads-api, which no registry serves): a width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored adaptive banner of the given width: about a sixth of the width high in portrait,
     * a tenth in landscape, never under 50 dp nor over 15% of the screen's height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        Configuration config = context.getResources().getConfiguration();
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        int height = landscape ? width / 10 : width / 6;
        int max = config.screenHeightDp > 0 ? config.screenHeightDp * 15 / 100 : height;
        height = Math.max(50, Math.min(height, Math.max(50, max)));
        return new AdSize(width, height);
    }
}
