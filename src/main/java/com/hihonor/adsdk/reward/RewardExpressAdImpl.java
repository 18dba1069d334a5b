package com.hihonor.adsdk.reward;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.Video;

/**
 * A loaded reward video ad: show() opens RewardActivity, which plays the ad and grants the slot's
 * reward (its name and amount) to the status listener once the ad has played to its end.
 */
public class RewardExpressAdImpl extends BaseExpressAdImpl implements RewardExpressAd {
    @Nullable
    private RewardAdStatusListener statusListener;

    public RewardExpressAdImpl(@NonNull BaseAdInfo adInfo) {
        super(null, adInfo);
    }

    /** The reward the media set on its slot, else the one the ad's video names. */
    RewardItem getRewardItem() {
        AdSlot slot = getAdSlot();
        if (slot != null && !TextUtils.isEmpty(slot.getRewardName())) {
            return new RewardItem(slot.getRewardAmount(), slot.getRewardName());
        }
        Video video = getVideo();
        return video == null ? new RewardItem(0, "") : new RewardItem(video.getRewardingNum(), video.getRewardingName());
    }

    @Nullable
    RewardAdStatusListener getStatusListener() {
        return statusListener;
    }

    @Override
    public void show(Activity activity) {
        show(activity, null);
    }

    /** Opens the reward page; with no activity it opens from the SDK's context, in a new task. */
    @Override
    public void show(Activity activity, RewardAdStatusListener rewardAdStatusListener) {
        this.statusListener = rewardAdStatusListener;
        RewardActivity.start(activity, this);
    }

    @Override
    public void release() {
        statusListener = null;
        super.release();
    }
}
