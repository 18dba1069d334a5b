/*
 * Builds a native ad loader. The Builder creates one NativeAdImpl loader up front, each setter
 * passes its value straight to that loader, and build wraps it so loadAd can start the request.
 * Loading this class first registers an AdLoadProvider under the key "0".
 */
package com.hihonor.adsdk.nativead.api;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.core.load.AdLoadProvider;
import com.hihonor.adsdk.base.core.load.AdLoaderRegistry;
import com.hihonor.adsdk.nativead.repository.NativeAdLoadImpl;

@Keep
public final class NativeAdLoad {

    static {
        // Runs once, when the class is first initialized, so the registration is in place before
        // any Builder or loader exists.
        AdLoaderRegistry.register(String.valueOf(0), new AdLoadProvider());
    }

    private final IAdLoad adLoad;

    private NativeAdLoad(Builder builder) {
        this.adLoad = builder.adLoad;
    }

    public void loadAd() {
        adLoad.loadAd();
    }

    /**
     * Native ad loader builder
     */
    @Keep
    public static class Builder {
        /**
         * Created together with the Builder, so calling build twice on one Builder gives two
         * wrappers around this same loader.
         */
        private final IAdLoad adLoad = new NativeAdLoadImpl();

        /**
         * 设置广告请求参数
         *
         * @param adSlot AdSlot
         * @return Builder
         */
        public Builder setAdSlot(AdSlot adSlot) {
            adLoad.setAdSlot(adSlot);
            return this;
        }

        /**
         * 设置广告加载监听器
         *
         * @param listener NativeAdLoadListener
         * @return Builder
         */
        public Builder setNativeAdLoadListener(NativeAdLoadListener listener) {
            adLoad.setAdLoadListener(listener);
            return this;
        }

        /**
         * 创建实例
         *
         * @return NativeAdLoad
         */
        public NativeAdLoad build() {
            return new NativeAdLoad(this);
        }
    }
}
