package com.hihonor.adsdk.oversea.base.api.reward;

/**
 * This class defines the callback events of the rewarded video ad.
 **/
public interface RewardAdCallback {
    /**
     * Reward activity trigger
     *
     * @param event event
     */
    void notifyRewardEvent(String event);

    /**
     * Reward activity trigger, play event response with error code
     *
     * @param event event code
     * @param errCode error code
     */
    void notifyRewardEventWithCode(String event, int errCode);

    /**
     * Reward event, play event response with reward item
     *
     * @param event event item
     * @param rewardItem reward item
     */
    void notifyRewardEventWithItem(String event, RewardItem rewardItem);

    /**
     * Reward call back function response error
     *
     * @param error error
     */
    void notifyRewardError(String error);
}
