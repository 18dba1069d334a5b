// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; the size a banner asks for (dp).
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerAdSize fixed(Context context, int width, int height) {
        return new BannerAdSize(width, height);
    }

    /** A banner as wide as given whose height the ad would choose (0 here). */
    public static BannerAdSize sticky(Context context, int width) {
        return new BannerAdSize(width, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
