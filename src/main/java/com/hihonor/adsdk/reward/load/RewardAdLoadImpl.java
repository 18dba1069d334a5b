package com.hihonor.adsdk.reward.load;

import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.load.SingleAdLoaderImpl;
import com.hihonor.adsdk.reward.RewardExpressAdImpl;

/**
 * Loads the reward video ad of a slot (ad type 4); the first ad of the answer goes to the media.
 */
public class RewardAdLoadImpl extends SingleAdLoaderImpl<RewardAdLoadListener, RewardExpressAdImpl> {
    public RewardAdLoadImpl() {
        super(4, RewardExpressAdImpl::new, RewardAdLoadListener::onLoadSuccess, RewardAdLoadListener::onFailed);
    }
}
