/*
 * Defines the view that hosts an interstitial ad. The package-private setAd binds a BaseAd, and
 * clicks are forwarded to the base class's triggerClick: handleClick passes the id straight
 * through, while handleActionClick first filters by action type.
 */
package com.hihonor.adsdk.interstitial;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.Objects;

public final class InterstitialAdView extends BaseAdView<BaseAd> {
    private static final String TAG = "InterstitialAdView";

    public InterstitialAdView(Context context) {
        this(context, null);
    }

    public InterstitialAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterstitialAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void initView() {
    }

    /**
     * Package-private, so only code in this package can bind an ad; the checked binding happens in
     * bindAd.
     */
    void setAd(@NonNull BaseAd ad) throws IllegalArgumentException {
        bindAd(ad);
    }

    /**
     * Passes viewId straight through as the click type; InterstitialAdViewFactory.onActionTrigger
     * calls this for sensor action triggers.
     */
    public void handleClick(int viewId) {
        triggerClick(this, viewId);
    }

    // Ads with action type "3" or "4" are not clicked through here.
    public void handleActionClick(int viewId) {
        // mAd is null until an ad is bound; the empty string then matches neither blocked type, so
        // the click still goes ahead.
        BaseAd ad = this.mAd;
        String actionType = ad == null ? "" : ad.getActionType();
        if (Objects.equals(actionType, "3") || Objects.equals(actionType, "4")) {
            AdLogger.info(TAG, "triggerClick, action type: %s", actionType);
            return;
        }
        // The real view id travels as a boxed tag under ad_common_click_type_tag, and triggerClick
        // itself receives 0. The tag is set first, so it is already in place when the click is
        // triggered.
        setTag(R.id.ad_common_click_type_tag, Integer.valueOf(viewId));
        triggerClick(this, 0);
    }
}
