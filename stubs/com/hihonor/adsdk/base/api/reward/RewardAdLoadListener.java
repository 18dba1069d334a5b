// Stand-in for the ads SDK's reward video load listener (com.hihonor.adsdk.base.api.reward.RewardAdLoadListener):
// told the loaded reward ad, no ad, or the failure code and message.
package com.hihonor.adsdk.base.api.reward;

public interface RewardAdLoadListener {

    void onLoadSuccess(RewardExpressAd rewardExpressAd);

    void onFailed(String errorCode, String errorMsg);

    /** No ad for the slot; by default a failure with the same code and message. */
    default void onEmptyAd(String code, String errorMsg, String requestId, String adUnitId, boolean eimp) {
        onFailed(code, errorMsg);
    }
}
