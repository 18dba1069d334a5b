// Stand-in for the ads SDK's reward video loading layer (com.hihonor.adsdk.reward.load.RewardAdLoadImpl): its ad
// server is not here, so every load answers the listener with a failure (no ad).
package com.hihonor.adsdk.reward.load;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;

public class RewardAdLoadImpl implements IAdLoad<RewardAdLoadListener> {
    private AdSlot adSlot;
    private RewardAdLoadListener listener;

    @Override
    public void setAdLoadListener(RewardAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onFailed("-1", "no ad service for slot " + (adSlot == null ? null : adSlot.getSlotId()));
        }
    }
}
