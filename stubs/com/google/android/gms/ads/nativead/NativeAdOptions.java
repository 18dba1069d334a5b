// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; the options of a native ad request, kept and never used.
package com.google.android.gms.ads.nativead;

/**
 * The built options keep a reference to the builder itself rather than a copy of its values, so
 * later setter calls still change them; no getters exist, unlike the SDK class.
 */
public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;

    private final Builder builder;

    private NativeAdOptions(Builder builder) {
        this.builder = builder;
    }

    public static final class Builder {
        private Object videoOptions;
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;
        private int mediaAspectRatio;
        private boolean requestCustomMuteThisAd;
        private boolean requestMultipleImages;
        private boolean returnUrlsForImageAssets;

        /** The options are the code's VideoOptions (either copy). */
        public Builder setVideoOptions(Object videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        public Builder setMediaAspectRatio(int ratio) {
            this.mediaAspectRatio = ratio;
            return this;
        }

        public Builder setRequestCustomMuteThisAd(boolean request) {
            this.requestCustomMuteThisAd = request;
            return this;
        }

        public Builder setRequestMultipleImages(boolean request) {
            this.requestMultipleImages = request;
            return this;
        }

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            this.returnUrlsForImageAssets = returnUrls;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
