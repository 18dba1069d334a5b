/*
 * Turns an ad-size request into one of six integer modes (0 none, 1 fixed, 2 fluid, 3
 * interstitial-mode, 4 anchored, 5 interstitial). Only fixed carries a width and height; every
 * other mode holds zeros, and callers query the mode through the boolean predicates.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzr;

public final class AdSizeSpec {
    private final int mode;
    public final int width;
    public final int height;

    private AdSizeSpec(int mode, int width, int height) {
        this.mode = mode;
        this.width = width;
        this.height = height;
    }

    /**
     * The flags are checked in the order zzd, zzi, zzh, so when several are set the earliest wins.
     * For example, zzd and zzi both true gives mode 3, not fluid.
     */
    public static AdSizeSpec fromRequest(zzr adSize) {
        if (adSize.zzd) {
            return new AdSizeSpec(3, 0, 0);
        }
        if (adSize.zzi) {
            return new AdSizeSpec(2, 0, 0);
        }
        if (adSize.zzh) {
            return new AdSizeSpec(0, 0, 0);
        }
        return fixed(adSize.zzf, adSize.zzc);
    }

    public static AdSizeSpec none() {
        return new AdSizeSpec(0, 0, 0);
    }

    public static AdSizeSpec fixed(int width, int height) {
        return new AdSizeSpec(1, width, height);
    }

    public static AdSizeSpec anchored() {
        return new AdSizeSpec(4, 0, 0);
    }

    public static AdSizeSpec interstitial() {
        return new AdSizeSpec(5, 0, 0);
    }

    public final boolean isFluid() {
        return this.mode == 2;
    }

    public final boolean isInterstitialMode() {
        return this.mode == 3;
    }

    public final boolean isNone() {
        return this.mode == 0;
    }

    public final boolean isAnchored() {
        return this.mode == 4;
    }

    public final boolean isInterstitial() {
        return this.mode == 5;
    }
}
