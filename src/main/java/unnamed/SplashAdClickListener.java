/*
 * Click listener that forwards a click to a splash ad view's static handlers. Action 0 takes the
 * normal view-click path, and any other value takes the invalid-area path.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.splash.template.DynamicSplashAdView;

public final class SplashAdClickListener implements View.OnClickListener {
    public final int action;
    public final DynamicSplashAdView adView;

    public SplashAdClickListener(DynamicSplashAdView adView, int i) {
        this.action = i;
        this.adView = adView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                DynamicSplashAdView.forwardViewClick(this.adView, v);
                return;
            default:
                DynamicSplashAdView.forwardInvalidAreaClick(this.adView, v);
                return;
        }
    }
}
