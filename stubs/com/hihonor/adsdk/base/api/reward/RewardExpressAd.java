// Stand-in for the ads SDK's loaded reward video ad (com.hihonor.adsdk.base.api.reward.RewardExpressAd):
// shown on an activity, telling its status listener when it opens, fails, rewards and closes.
package com.hihonor.adsdk.base.api.reward;

import android.app.Activity;

import com.hihonor.adsdk.base.api.BaseExpressAd;

public interface RewardExpressAd extends BaseExpressAd {

    interface RewardAdStatusListener {
        void onRewardAdOpened();

        void onVideoError(int errorCode);

        void onRewarded(RewardItem rewardItem);

        default void onRewardAdClosed() {
        }
    }

    void show(Activity activity);

    void show(Activity activity, RewardAdStatusListener rewardAdStatusListener);
}
