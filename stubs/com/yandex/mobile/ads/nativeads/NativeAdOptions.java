// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; options of a native ad request.
package com.yandex.mobile.ads.nativeads;

public final class NativeAdOptions {
    private final boolean shouldLoadImagesAutomatically;

    private NativeAdOptions(Builder builder) {
        this.shouldLoadImagesAutomatically = builder.shouldLoadImagesAutomatically;
    }

    public boolean getShouldLoadImagesAutomatically() {
        return shouldLoadImagesAutomatically;
    }

    public static final class Builder {
        private boolean shouldLoadImagesAutomatically;

        public Builder setShouldLoadImagesAutomatically(boolean shouldLoadImagesAutomatically) {
            this.shouldLoadImagesAutomatically = shouldLoadImagesAutomatically;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
