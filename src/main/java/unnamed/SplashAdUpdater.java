/*
 * Runnable that forwards its stored int and boolean to one of three static splash-ad view methods
 * chosen by type: 0 and 1 pick the two BaseSplashAdView classes, every other value
 * DynamicSplashAdView.
 */
package unnamed;

import android.view.ViewGroup;

import com.hihonor.adsdk.oversea.splash.view.BaseSplashAdView;
import com.hihonor.adsdk.splash.template.DynamicSplashAdView;

public final class SplashAdUpdater implements Runnable {
    public final int type;
    public final ViewGroup adView;
    public final boolean flag;
    public final int value;

    /**
     * type is the last argument, after the int value; adView must be the class that type selects,
     * or run throws ClassCastException.
     */
    public SplashAdUpdater(ViewGroup viewGroup, boolean z, int i, int i2) {
        this.type = i2;
        this.adView = viewGroup;
        this.flag = z;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                BaseSplashAdView.h((BaseSplashAdView) this.adView, this.value, this.flag);
                return;
            case 1:
                com.hihonor.adsdk.splash.view.BaseSplashAdView.b((com.hihonor.adsdk.splash.view.BaseSplashAdView) this.adView, this.value, this.flag);
                return;
            default:
                DynamicSplashAdView.k((DynamicSplashAdView) this.adView, this.value, this.flag);
                return;
        }
    }
}
