package unnamed;

import com.hihonor.adsdk.interstitial.InterstitialAdViewFactory;
import com.hihonor.adsdk.reward.PictureTextViewFactory;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;

/**
 * One click listener shared by several ad views; the type picks which static handler gets the ad
 * and the clicked view.
 */
// The cases that nothing of the tree constructs this class for stand in AdClickDispatcher2OtherCases.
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
                InterstitialAdViewFactory.onIntroduceLinkClick(baseAd, view);
                return;
            case 1:
                InterstitialAdViewFactory.onPrivacyLinkClick(baseAd, view);
                return;
            case 2:
                InterstitialAdViewFactory.onHomePageLinkClick(baseAd, view);
                return;
            case 5:
                PictureTextViewFactory.invokeOnTypeThreeClick(baseAd, view);
                return;
        }
    }
}
