package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.web.b;
import com.hihonor.adsdk.interstitial.a_2;
import com.hihonor.adsdk.picturetextad.d.d;

/**
 * One listener class serves several ad types. actionType picks which static handler receives the
 * click, and each case returns right after its call.
 */
public final class AdClickListener implements View.OnClickListener {
    public final int actionType;
    public final BaseAd ad;

    public AdClickListener(BaseAd baseAd, int i) {
        this.actionType = i;
        this.ad = baseAd;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        BaseAd baseAd = this.ad;
        switch (i) {
            case 0:
                a_2.j(baseAd, view);
                return;
            case 1:
                b.j(baseAd, view);
                return;
            case 2:
                b.c(baseAd, view);
                return;
            case 3:
                com.hihonor.adsdk.reward.c.c(baseAd, view);
                return;
            case 4:
                d.o(baseAd, view);
                return;
            case 5:
                d.e(baseAd, view);
                return;
            // Any actionType outside 0 to 5 goes to d.j, so an unknown value is routed there
            // rather than ignored.
            default:
                d.j(baseAd, view);
                return;
        }
    }
}
