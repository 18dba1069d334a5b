package com.hihonor.adsdk.oversea.base.init;

/**
 * What the host asks of the SDK after init (HnAds.get().getAdManager()).
 */
public interface HnAdManager {
    /**
     * Hands the host's consent state (CMP) to the SDK; Europe's ad requests wait on it.
     */
    void updateCmpConfig(boolean canRequestAd, String tcString);

    interface QueryAdCountListener {
        void onGetAdCount(int count);
    }
}
