package com.hihonor.adsdk.base.api;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.AdSlot;

/**
 * Loads one kind of ad: the slot to fill, the listener told the result, and the load itself.
 *
 * @param <LISTENER> the ad's load listener
 */
@Keep
public interface IAdLoad<LISTENER> {

    void setAdLoadListener(LISTENER listener);

    void setAdSlot(AdSlot adSlot);

    void loadAd();
}
