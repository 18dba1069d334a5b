/*
 * Adapter for the a_2 click interface that forwards each hnadsa(view, i) call to one of two static
 * handlers, picked by the type fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.widget.action.a_2;
import com.hihonor.adsdk.picturetextad.d.d;
import com.hihonor.adsdk.splash.view.SplashAdView;

public final class ClickDispatcher10 implements a_2 {
    public final int type;

    public final Object target;

    public ClickDispatcher10(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override // com.hihonor.adsdk.base.widget.action.a_2
    public final void hnadsa(View view, int i) {
        int type = this.type;
        Object target = this.target;
        // Type 0 casts the target to SplashAdView and calls SplashAdView.c; any other value casts
        // it to d and calls d.f, so a mismatched target throws ClassCastException.
        switch (type) {
            case 0:
                SplashAdView.c((SplashAdView) target, view, i);
                return;
            default:
                d.f((d) target, view, i);
                return;
        }
    }
}
