// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; loading a native ad reports "no fill" to the ad listener and never calls forNativeAd's listener.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Object adListener;

    AdLoader(Builder builder) {
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        NoFill.report(adListener);
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private Object adListener;
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.onNativeAdLoadedListener = listener;
            return this;
        }

        /** The listener is the code's AdListener; it hears onAdFailedToLoad with "no fill". */
        public Builder withAdListener(Object listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
