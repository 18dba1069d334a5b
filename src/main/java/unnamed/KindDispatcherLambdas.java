package unnamed;

import android.animation.ObjectAnimator;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.hihonor.adsdk.oversea.base.player.HnSplashPlayerView;
import com.hihonor.adsdk.oversea.base.widget.action.d;
import com.hihonor.adsdk.oversea.base.widget.base.CountdownView;
import com.hihonor.adsdk.oversea.common.utils.h;
import com.hihonor.adsdk.oversea.splash.view.BaseSplashAdView;

/**
 * The callbacks of KindDispatcher that target another build of the oversea ads SDK (obfuscated
 * names this tree doesn't hold: d, BaseSplashAdView.f, BundleParser). Nothing in the tree creates
 * such an instance; this file stays out of the build (tools/left-out.txt).
 */
public final class KindDispatcherLambdas implements h, Bundleable.Creator {
    public final int kind;

    public KindDispatcherLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return BundleParser.parse(bundle);
    }

    /**
     * Dispatch on kind: 12 passes an ObjectAnimator to BaseSplashAdView.f, 13 to 15 release the
     * matching view type, and any other value starts an ObjectAnimator.
     */
    @Override
    public void hnadsa(Object object) {
        // The object's runtime type must match the kind, or the cast throws ClassCastException.
        int i = this.kind;
        if (i != 12) {
            if (i == 13) {
                ((d) object).release();
            } else if (i == 14) {
                ((HnSplashPlayerView) object).release();
            } else if (i == 15) {
                ((CountdownView) object).release();
            } else {
                ((ObjectAnimator) object).start();
            }
        } else {
            BaseSplashAdView.f((ObjectAnimator) object);
        }
    }
}
