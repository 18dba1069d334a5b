/*
 * Runs the reward-page "special ad" flow as a trial game instead of a normal ad. showTrialGame
 * registers a TrialGameCallback with TrialGameManager under the request id and reports an event.
 * The manager then drives the callback: a start reports exposure and click, an end grants the
 * reward, and the final data call closes the ad. releaseTrialGame then removes the callback and
 * clears the ad's state in RewardAdStateManager, keyed by ad id.
 */
package com.hihonor.adsdk.reward;

import android.graphics.Point;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.exposure.ExposureRecorder;
import com.hihonor.adsdk.base.promotion.trial.TrialGameManager;
import com.hihonor.adsdk.base.report.AdEventReporter;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.base.widget.base.AdButtonBase;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * Provides helper methods for the trial game ad in the reward scenario.
 **/
public class RewardAdTrialHelper {

    private static final String TAG = "RewardAdTrialHelper";

    /**
     * the special ad of reward page.
     *
     * @param adInfo the info of ad
     * @return the result
     */
    public static boolean isSpecialAd(@Nullable BaseAdInfo adInfo) {
        // A null info or any value other than exactly 1 returns false, so only 1 selects the
        // trial-game path.
        return (adInfo != null && adInfo.getSpecialAd() == 1);
    }

    /**
     * show trial game.
     *
     * @param baseAd      the ad of special
     * @param requestId   request id
     * @param rewardItem  the rewarditem
     */
    public static void showTrialGame(
            @NonNull BaseAd baseAd, @NonNull String requestId, @Nullable RewardItem rewardItem) {
        AdLogger.i(TAG, "show trial game ad." + requestId);
        // The callback must be registered before the game can report back, because the manager
        // finds it only by this request id.
        TrialGameManager.registerCallback(requestId, new TrialGameCallback(baseAd, rewardItem));
        AdEventReporter.of(baseAd)
                .setStatus(0)
                .setFlag(false)
                .setType(103)
                .report();
    }

    /**
     * release trial game.
     *
     * @param baseAd ad.
     */
    public static void releaseTrialGame(@NonNull BaseAd baseAd) {
        // The id is derived again from the ad rather than passed in, so the callback registered in
        // showTrialGame is removed only if AdUtils yields that same id.
        String requestId = AdUtils.getRequestId(baseAd);
        AdLogger.i(TAG, "releaseTrialGameListeners: " + requestId);
        TrialGameManager.removeCallback(requestId);
        String adId = baseAd.getAdId();
        // Removing the callback first means no further trial events reach an ad whose state has
        // just been released.
        RewardAdStateManager.getInstance().release(adId);
    }

    private RewardAdTrialHelper() {
        // do nothing.
    }

    private static class TrialGameCallback implements TrialGameManager.TrialGameListener {

        private final BaseAd baseAd;
        private final RewardItem rewardItem;

        /**
         * Set only in onTrialStart and never reset, so it tells onTrialData whether the game
         * closed before it ever started.
         */
        private boolean isTrialGameStarted = false;

        TrialGameCallback(@NonNull BaseAd baseAd, @Nullable RewardItem rewardItem) {
            this.baseAd = baseAd;
            this.rewardItem = rewardItem;
        }

        @Override
        public void onTrialStart() {
            AdLogger.i(TAG, "onTrialGameStarted");
            this.isTrialGameStarted = true;
            String requestId = AdUtils.getRequestId(baseAd);
            reportExposureAndClick(baseAd, requestId);
            RewardAdStateManager.getInstance().onShow(baseAd.getAdId());
        }

        @Override
        public void onTrialData(@Nullable Bundle bundle) {
            AdLogger.i(TAG, "onTrialGameClosed");
            AdListener adListener = baseAd.getAdListener();
            if (adListener != null) {
                // If the game closed without starting, an impression failure with code 30218 is
                // sent first, using the bundle's "reason" string, or empty text when the bundle or
                // key is missing; onAdClosed is then sent in every case.
                if (!isTrialGameStarted) {
                    String reason = "";
                    if (bundle != null) {
                        reason = bundle.getString("reason", "");
                    }
                    adListener.onAdImpressionFailed(30218, reason);
                }
                adListener.onAdClosed();
            }
            // The close is recorded in the state manager before releaseTrialGame, because
            // releasing clears that ad's state.
            RewardAdStateManager.getInstance().onClose(baseAd.getAdId());
            releaseTrialGame(baseAd);
        }

        @Override
        public void onTrialEnd() {
            AdLogger.i(TAG, "onTrialGameRewardAchieved");
            // The reward given at show time takes priority; otherwise it is built from the video's
            // rewarding number and name, and with neither present no reward is recorded.
            RewardItem reward = rewardItem;
            if (reward == null) {
                Video video = baseAd.getVideo();
                if (video != null) {
                    reward = new RewardItem(video.getRewardingNum(), video.getRewardingName());
                }
            }
            if (reward != null) {
                RewardAdStateManager.getInstance().onReward(baseAd.getAdId(), reward);
            } else {
                AdLogger.w(TAG, "onRewarded: skip, rewardItem and video are both null");
            }
        }
    }

    private static void reportExposureAndClick(BaseAd baseAd, String requestId) {
        if (baseAd == null) {
            AdLogger.w(TAG, "reportTrialGameExposureAndClick baseAd is null");
            return;
        }
        // A detached AdButtonBase is bound to the ad only to reuse its impression and click
        // reporting.
        AdButtonBase adButtonBase = new AdButtonBase();
        adButtonBase.setBaseAd(baseAd);
        String impressionId = ExposureRecorder.getExposureKey(baseAd);
        // 同一广告只上报一次曝光
        if (!ExposureRecorder.isExposed(impressionId)) {
            adButtonBase.reportImpression(null, 100);
            ExposureRecorder.markExposed(impressionId);
        }
        // Unlike the impression above, the click is reported on every call, because it is not
        // guarded by the exposure record.
        adButtonBase.reportClick(new Point(), new Point(), 16, 0f, 0f, 0, 6, 100);
        AdListener adListener = baseAd.getAdListener();
        if (adListener != null) {
            // The listener receives onAdImpression on every call, even when the exposure key was
            // already recorded and no impression report was sent.
            adListener.onAdImpression();
            adListener.onAdClicked();
        }
    }
}
