package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.web.b;
import com.hihonor.adsdk.interstitial.a_2;
import com.hihonor.adsdk.picturetextad.d.d;

/**
 * One click listener shared by several ad views; the type picks which static handler gets the ad
 * and the clicked view.
 */
public final class AdClickDispatcher2 implements View.OnClickListener {
    public final int type;
    public final BaseAd ad;

    /**
     * The ad comes first, then the type.
     */
    public AdClickDispatcher2(BaseAd baseAd, int i) {
        this.type = i;
        this.ad = baseAd;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        BaseAd baseAd = this.ad;
        switch (i) {
            case 0:
                a_2.f(baseAd, view);
                return;
            case 1:
                a_2.h(baseAd, view);
                return;
            case 2:
                a_2.e(baseAd, view);
                return;
            case 3:
                b.b(baseAd, view);
                return;
            case 4:
                b.i(baseAd, view);
                return;
            case 5:
                com.hihonor.adsdk.reward.c.i(baseAd, view);
                return;
            // Any type other than 0 to 5, negatives included, goes to d.n.
            default:
                d.n(baseAd, view);
                return;
        }
    }
}
