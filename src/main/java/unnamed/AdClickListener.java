package unnamed;

import com.hihonor.adsdk.interstitial.InterstitialAdViewFactory;
import com.hihonor.adsdk.reward.PictureTextViewFactory;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;

/**
 * One listener class serves several ad types. actionType picks which static handler receives the
 * click, and each case returns right after its call.
 */
// The cases that nothing of the tree constructs this class for stand in AdClickListenerOtherCases.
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
                InterstitialAdViewFactory.onPermissionsLinkClick(baseAd, view);
                return;
            case 3:
                PictureTextViewFactory.invokeOnTypeFourClick(baseAd, view);
                return;
        }
    }
}
