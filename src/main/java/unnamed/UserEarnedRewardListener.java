package unnamed;

/**
 * Told the reward when the user has earned it from a shown rewarded ad.
 */
public interface UserEarnedRewardListener {
    void onUserEarnedReward(RewardItem2 rewardItem);
}
