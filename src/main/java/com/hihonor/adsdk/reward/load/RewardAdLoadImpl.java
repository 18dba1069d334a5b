package com.hihonor.adsdk.reward.load;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.load.BaseAdLoaderImpl;
import com.hihonor.adsdk.reward.RewardExpressAdImpl;

import java.util.List;

/**
 * Loads the reward video ad of a slot (ad type 4); the first ad of the answer goes to the media.
 */
public class RewardAdLoadImpl extends BaseAdLoaderImpl<RewardAdLoadListener, RewardExpressAdImpl> {
    @Override
    protected int getAdType() {
        return 4;
    }

    @Override
    protected RewardExpressAdImpl createAd(@NonNull BaseAdInfo adInfo) {
        return new RewardExpressAdImpl(adInfo);
    }

    @Override
    protected void notifyLoaded(@NonNull RewardAdLoadListener listener, @NonNull List<RewardExpressAdImpl> ads) {
        listener.onLoadSuccess(ads.get(0));
    }

    @Override
    protected void notifyFailed(@NonNull RewardAdLoadListener listener, String code, String msg) {
        listener.onFailed(code, msg);
    }
}
