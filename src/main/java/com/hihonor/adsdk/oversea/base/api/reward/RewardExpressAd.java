package com.hihonor.adsdk.oversea.base.api.reward;

import android.app.Activity;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;

/**
 * define the rewarded video specification ad instances.
 *
 */
@Keep
public interface RewardExpressAd extends BaseExpressAd {
    /**
     * listener of the rewarded video ad display status.
     *
     */
    @Keep
    interface RewardAdStatusListener {
        /**
         * rewarded video ad display successfully.
         */
        void onRewardAdOpened();

        /**
         * rewarded video ad display failed.
         *
         * @param errorCode error code.
         */
        void onVideoError(int errorCode);

        /**
         * the user has completed the behavior required to get the reward in the specification ad.
         *
         * @param rewardItem reward information
         */
        void onRewarded(RewardItem rewardItem);

        /**
         * Rewarded video ad closure notification
         */
        @Deprecated
        default void onRewardAdClosed() {
        }
    }

    /**
     * display the rewarded video ad.
     *
     * @param activity Target Activity context.
     */
    void show(Activity activity);

    /**
     * display the rewarded video ad.
     *
     * @param activity Target Activity context.
     * @param rewardAdStatusListener Ad display status listener.
     */
    void show(Activity activity, RewardAdStatusListener rewardAdStatusListener);
}
