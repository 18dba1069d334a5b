/*
 * Defers the choice of the real ad loader until loadAd is called. setAdSlot and setAdLoadListener
 * only store their arguments. loadAd asks the factory for a loader using the slot's ad-unit info,
 * hands it the listener and the slot, and then starts it. Set the slot and listener before loadAd,
 * because later changes do not reach a loader that has already been created.
 */
package com.hihonor.adsdk.oversea.base;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.IAdLoad;
import com.hihonor.adsdk.oversea.base.callback.BaseListener;
import com.hihonor.adsdk.oversea.base.init.SdkInitInfoSave;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;
import com.hihonor.adsdk.oversea.common.log.Logger2;

@Keep
public class AdLoadWrap<LISTENER extends BaseListener> implements IAdLoad<LISTENER> {
    private static final String TAG = "AdManager";

    private AdSlot mAdSlot;

    private LISTENER mListener;

    private IAdLoad<LISTENER> hnAdLoad;

    private final AdLoader<LISTENER> proxyAdLoadFactory;

    private IAdLoad<LISTENER> mLoader;

    public AdLoadWrap(IAdLoad<LISTENER> iAdLoad, AdLoader<LISTENER> adLoader) {
        this.proxyAdLoadFactory = adLoader;
        this.hnAdLoad = iAdLoad;
    }

    @Override
    public void loadAd() {
        // Without a slot, the factory receives null ad-unit info.
        AdUnitInfo adUnitInfo = null;
        if (mAdSlot != null) {
            adUnitInfo = SdkInitInfoSave.getAdUnitInfo(mAdSlot.getSlotId());
        }
        // The wrapped loader must be a BaseAdLoader2, or this cast throws ClassCastException.
        mLoader = proxyAdLoadFactory.loadAd(adUnitInfo,(BaseAdLoader2<LISTENER>) this.hnAdLoad);
        Logger2.info(TAG, "handleLoadAd mLoader = " + mLoader);
        // If setAdLoadListener was never called, a null listener is passed on.
        mLoader.setAdLoadListener(mListener);
        if (mAdSlot != null) {
            mLoader.setAdSlot(mAdSlot);
        }
        mLoader.loadAd();
    }

    @Override
    public void setAdLoadListener(LISTENER listener) {
        this.mListener = listener;
    }

    @Override
    public void setAdSlot(AdSlot adSlot) {
        this.mAdSlot = adSlot;
    }
}
