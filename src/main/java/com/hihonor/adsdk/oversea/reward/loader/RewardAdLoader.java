package com.hihonor.adsdk.oversea.reward.loader;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.ADType;
import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.reward.RewardExpressAdImpl;

import java.util.List;

/**
 * Loads the SDK's own reward ads: each ad of the response becomes a RewardExpressAdImpl with the
 * reward the slot names, and the media's listener gets the first.
 */
public class RewardAdLoader extends BaseAdLoader2<RewardAdLoadListener> {

    @Override
    protected int getAdType() {
        return ADType.REWARD_VIDEO;
    }

    @Override
    protected BaseExpressAd createAd(@NonNull BaseAdInfo adInfo) {
        double rewardNum = adSlot == null ? 0 : adSlot.getRewardAmount();
        String rewardName = adSlot == null ? null : adSlot.getRewardName();
        return new RewardExpressAdImpl(null, adInfo, rewardNum, rewardName);
    }

    @Override
    protected void notifyAdsLoaded(@NonNull List<BaseExpressAd> ads) {
        RewardAdLoadListener current = listener;
        if (current != null && !ads.isEmpty()) {
            current.onLoadSuccess((RewardExpressAd) ads.get(0));
        }
    }
}
