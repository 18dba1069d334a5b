package com.hihonor.adsdk.oversea.base.init;

import android.os.Bundle;

/**
 * Set on HnAdConfig by the host; receives the reward data of a finished reward ad.
 */
public interface HnRewardListener {
    void onReward(Bundle bundle);
}
