/*
 * A view that holds one bound ad and turns user gestures into click triggers. setAd binds the ad
 * through BaseAdView.bindAd, and it is package-private, so only classes in this package can bind
 * it. handleActionClick passes a trigger type straight to triggerClick. handleClickWithType first
 * filters by the ad's action type, then records the click type as a view tag and triggers with
 * type 0.
 */
package com.hihonor.adsdk.oversea.interstitial;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdView;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.Objects;

public final class InterstitialAdView extends BaseAdView<BaseAd> {
    private static final String TAG = "InterstitialAdView";

    public InterstitialAdView(Context context) {
        this(context, null);
    }

    @Override // com.hihonor.adsdk.oversea.base.widget.base.BaseAdView
    protected void initView() {
    }

    void setAd(@NonNull BaseAd baseAd) throws IllegalArgumentException {
        bindAd(baseAd);
    }

    public InterstitialAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public InterstitialAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // initView is empty here, so this call adds nothing beyond what the BaseAdView constructor
        // sets up.
        initView();
    }

    public void handleActionClick(int triggerType) {
        triggerClick(this, triggerType);
    }

    public void handleClickWithType(int clickType) {
        BaseAd baseAd = this.mAd;
        // With no bound ad the action type is "", which passes the filter below, so the click is
        // still triggered.
        String actionType = baseAd == null ? "" : baseAd.getActionType();
        // Action types "3" and "4" are not triggered by a plain click
        if (Objects.equals(actionType, "3") || Objects.equals(actionType, "4")) {
            Logger2.info(TAG, "triggerClick, action type: %s", actionType);
            return;
        }
        // The tag is set before triggerClick, so the click type is already on this view when the
        // click fires; the trigger type passed is always 0.
        setTag(R.id.honor_ads_base_oversea_ad_common_click_type_tag, Integer.valueOf(clickType));
        triggerClick(this, 0);
    }
}
