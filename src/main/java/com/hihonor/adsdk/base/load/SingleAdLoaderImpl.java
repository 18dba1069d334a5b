package com.hihonor.adsdk.base.load;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * The loader of an ad type whose media listener takes one ad (splash, reward video, interstitial,
 * banner): the first ad of the answer goes to the listener's success, a failure to its onFailed.
 * The type's loader names its ad type, its express ad and the listener's two calls.
 */
public class SingleAdLoaderImpl<L, A extends BaseAdImpl> extends BaseAdLoaderImpl<L, A> {
    /** The listener's failure call (code, message). */
    public interface OnFailed<L> {
        void onFailed(L listener, String code, String msg);
    }

    private final int adType;

    private final Function<BaseAdInfo, A> factory;

    private final BiConsumer<L, A> onLoaded;

    private final OnFailed<L> onFailed;

    protected SingleAdLoaderImpl(int adType, Function<BaseAdInfo, A> factory, BiConsumer<L, A> onLoaded,
            OnFailed<L> onFailed) {
        this.adType = adType;
        this.factory = factory;
        this.onLoaded = onLoaded;
        this.onFailed = onFailed;
    }

    @Override
    protected int getAdType() {
        return adType;
    }

    @Override
    protected A createAd(@NonNull BaseAdInfo adInfo) {
        return factory.apply(adInfo);
    }

    @Override
    protected void notifyLoaded(@NonNull L listener, @NonNull List<A> ads) {
        onLoaded.accept(listener, ads.get(0));
    }

    @Override
    protected void notifyFailed(@NonNull L listener, String code, String msg) {
        onFailed.onFailed(listener, code, msg);
    }
}
