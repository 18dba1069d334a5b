package com.hihonor.adsdk.nativead.repository;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.load.BaseAdLoaderImpl;
import com.hihonor.adsdk.nativead.api.NativeAd;
import com.hihonor.adsdk.nativead.api.NativeAdLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the native ads of a slot (ad type 0, the type NativeAdLoad registers) and hands them to the
 * media, which lays out their values itself.
 */
public class NativeAdLoadImpl extends BaseAdLoaderImpl<NativeAdLoadListener, NativeAdImpl> {
    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected NativeAdImpl createAd(@NonNull BaseAdInfo adInfo) {
        return new NativeAdImpl(adInfo);
    }

    @Override
    protected void notifyLoaded(@NonNull NativeAdLoadListener listener, @NonNull List<NativeAdImpl> ads) {
        listener.onAdLoaded(new ArrayList<NativeAd>(ads));
    }

    @Override
    protected void notifyFailed(@NonNull NativeAdLoadListener listener, String code, String msg) {
        listener.onFailed(code, msg);
    }
}
