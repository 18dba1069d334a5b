package com.hihonor.adsdk.oversea.base.api.reward;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.callback.BaseListener;

/**
 * define the monitor of rewarded video specifications ad loading
 *
 */
@Keep
public interface RewardAdLoadListener extends BaseListener {
    /**
     * callback of success in loading ads.
     *
     * @param ad Rewarded video ads
     */
    void onLoadSuccess(RewardExpressAd ad);
}
