/*
 * Wraps reward ad loading in a builder-based public entry point. The Builder creates one
 * RewardAdLoadImpl and writes the ad slot and listener straight into it, and build() hands that
 * same instance to RewardAdLoad, whose loadAd() only delegates. The settings should therefore be
 * applied before loadAd() is called.
 */
package com.hihonor.adsdk.reward;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.reward.load.RewardAdLoadImpl;

@Keep
public final class RewardAdLoad {
    private final IAdLoad<RewardAdLoadListener> adLoad;

    private RewardAdLoad(Builder builder) {
        adLoad = builder.adLoad;
    }

    public void loadAd() {
        adLoad.loadAd();
    }

    @Keep
    public static class Builder {
        private final IAdLoad<RewardAdLoadListener> adLoad;

        public Builder() {
            // Each Builder owns one loader, so every RewardAdLoad built from it shares that loader
            // and its slot and listener.
            this.adLoad = new RewardAdLoadImpl();
        }

        public RewardAdLoad build() {
            return new RewardAdLoad(this);
        }

        public Builder setAdSlot(AdSlot adSlot) {
            adLoad.setAdSlot(adSlot);
            return this;
        }

        public Builder setRewardAdLoadListener(RewardAdLoadListener rewardAdLoadListener) {
            adLoad.setAdLoadListener(rewardAdLoadListener);
            return this;
        }
    }
}
