package com.hihonor.adsdk.oversea.reward;

import com.hihonor.adsdk.oversea.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.oversea.base.api.reward.RewardItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The reward ads' status listeners by ad id: show registers the media's listener, the reward
 * screen tells it when the video starts, fails and rewards, and drops it when the screen goes.
 */
public final class RewardStatusManager {
    public static final RewardStatusManager INSTANCE = new RewardStatusManager();

    private final Map<String, RewardExpressAd.RewardAdStatusListener> listeners = new ConcurrentHashMap<>();

    private RewardStatusManager() {
    }

    /** A null listener (show without one) removes an earlier one of the same ad. */
    public void registerStatusListener(String adId, RewardExpressAd.RewardAdStatusListener listener) {
        if (adId == null) {
            return;
        }
        if (listener == null) {
            listeners.remove(adId);
        } else {
            listeners.put(adId, listener);
        }
    }

    public void notifyVideoStart(String adId) {
        RewardExpressAd.RewardAdStatusListener listener = get(adId);
        if (listener != null) {
            listener.onRewardAdOpened();
        }
    }

    public void notifyVideoError(String adId, int errorCode) {
        RewardExpressAd.RewardAdStatusListener listener = get(adId);
        if (listener != null) {
            listener.onVideoError(errorCode);
        }
    }

    public void notifyRewarded(String adId, RewardItem rewardItem) {
        RewardExpressAd.RewardAdStatusListener listener = get(adId);
        if (listener != null) {
            listener.onRewarded(rewardItem);
        }
    }

    /** The reward screen is gone: the listener hears the close and is dropped. */
    public void release(String adId) {
        RewardExpressAd.RewardAdStatusListener listener = adId == null ? null : listeners.remove(adId);
        if (listener != null) {
            listener.onRewardAdClosed();
        }
    }

    private RewardExpressAd.RewardAdStatusListener get(String adId) {
        return adId == null ? null : listeners.get(adId);
    }
}
