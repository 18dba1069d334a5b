// Stand-in for the ads SDK's reward listener (com.hihonor.adsdk.base.init.HnRewardListener): the
// media hears a granted reward as a bundle.
package com.hihonor.adsdk.base.init;

import android.os.Bundle;

public interface HnRewardListener {
    void onReward(Bundle bundle);
}
