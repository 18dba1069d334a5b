// Stand-in for the ads SDK's reward video load listener (com.hihonor.adsdk.base.api.reward.RewardAdLoadListener):
// told the loaded reward ad, or the failure code and message.
package com.hihonor.adsdk.base.api.reward;

public interface RewardAdLoadListener {

    void onLoadSuccess(RewardExpressAd rewardExpressAd);

    void onFailed(String errorCode, String errorMsg);
}
