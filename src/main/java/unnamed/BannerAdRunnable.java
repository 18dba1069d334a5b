/*
 * Runnable that calls one of two static OverseaBannerCpAdView methods on the view it stores,
 * chosen by an int code fixed at construction: 0 runs applyShimmerScaleTask, and any other value
 * runs removeDupMediaView.
 */
package unnamed;

import com.hihonor.android.thememanager.ads.view.OverseaBannerCpAdView;

public final class BannerAdRunnable implements Runnable {
    public final int type;

    public final OverseaBannerCpAdView view;

    public BannerAdRunnable(OverseaBannerCpAdView bannerAdView, int ashimmertype) {
        this.type = ashimmertype;
        this.view = bannerAdView;
    }

    @Override
    public final void run() {
        int ashimmertype = type;
        OverseaBannerCpAdView bannerAdView = view;
        switch (ashimmertype) {
            case 0: {
                OverseaBannerCpAdView.applyShimmerScaleTask(bannerAdView);
                return;
            }
            // Every nonzero code takes this branch, not only 1.
            default: {
                OverseaBannerCpAdView.removeDupMediaView(bannerAdView);
            }
        }
    }
}
