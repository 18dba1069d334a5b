/*
 * One class implements four single-method callback interfaces, and each callback forwards to a
 * static target chosen by the kind fixed at construction, always passing the stored enabled flag.
 * apply returns a value and handles kinds 3 and 4, with g3.h for any other kind. hnadsa handles
 * kinds 0, 1, 2 and 5 and sends the rest to its default. invoke uses no kind at all.
 */
package unnamed;

import android.animation.ObjectAnimator;

import com.hihonor.adsdk.base.widget.action.SensorActionView;
import com.hihonor.adsdk.common.e.g;
import com.hihonor.adsdk.oversea.base.widget.action.d;
import com.hihonor.adsdk.oversea.common.utils.h;
import com.hihonor.adsdk.oversea.reward.SlideActionView;
import com.hihonor.adsdk.oversea.splash.view.BaseSplashAdView;
import com.hihonor.adsdk.splash.template.DynamicSplashAdView;
import com.hihonor.hianalytics.hnha.g3;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hianalytics.threads.Function1;

import yads.cd2;
import yads.fe1;
import yads.wm0;

public final class CallbackDispatcher6
        implements h, g, Function1, fe1
{
    /**
     * Selector read by apply and hnadsa. A value that a switch does not list takes that switch's
     * default, so kind 0 in apply goes to g3.h.
     */
    public final  int                    kind;
    public final  boolean                enabled;

    public CallbackDispatcher6(boolean enabled, int kind)
    {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public Object apply()
    {
        int kind = this.kind;
        boolean enabled = this.enabled;
        switch (kind) {
            case 3:
                return HiAnalyticsManager.Builder.d(enabled);
            case 4:
                return HiAnalyticsManager.Builder.o(enabled);
            default:
                // Kinds 0, 1, 2, 5 and any unlisted value end up here.
                return g3.h(enabled);
        }
    }

    @Override
    public void hnadsa(Object obj)
    {
        int kind = this.kind;
        boolean enabled = this.enabled;
        switch (kind) {
            case 0:
                BaseSplashAdView.c( enabled, (d) obj);
                return;
            case 1:
                BaseSplashAdView.g( enabled, (ObjectAnimator) obj);
                return;
            case 2:
                DynamicSplashAdView.i( enabled, (com.hihonor.adsdk.base.widget.action.d) obj);
                return;
            case 5:
                SensorActionView.c( enabled, (ObjectAnimator) obj);
                return;
            default:
                // Covers kinds 3, 4 and any unlisted value and casts obj to ObjectAnimator, so any
                // other argument type throws ClassCastException.
                SlideActionView.b( enabled, (ObjectAnimator) obj);
                return;
        }
    }

    @Override
    public void invoke(Object obj)
    {
        // Uses only enabled, so every kind behaves the same through this interface.
        wm0.a( enabled, (cd2) obj);
    }
}
