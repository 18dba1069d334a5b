/*
 * Handles a view click by passing the stored ad and the clicked view to one of seven static
 * handlers. The handler is chosen by the click type fixed at construction: types 0 to 5 each pick
 * one handler, and every other value falls to the default.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.widget.web.b;
import com.hihonor.adsdk.oversea.picturetextad.holder.d;

public final class AdClickDispatcher implements View.OnClickListener {

    public final int clickType;

    public final BaseAd ad;

    public AdClickDispatcher(BaseAd baseAd, int i) {
        this.clickType = i;
        this.ad = baseAd;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns at once, so exactly one handler runs per click.
        switch (this.clickType) {
            case 0:
                b.j(this.ad, view);
                return;
            case 1:
                b.g(this.ad, view);
                return;
            case 2:
                com.hihonor.adsdk.oversea.reward.b.f(this.ad, view);
                return;
            case 3:
                b.c(this.ad, view);
                return;
            case 4:
                com.hihonor.adsdk.oversea.reward.b.c(this.ad, view);
                return;
            case 5:
                d.i(this.ad, view);
                return;
            default:
                d.k(this.ad, view);
                return;
        }
    }
}
