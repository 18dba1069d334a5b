// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; which of the app's views show which asset of a native ad, in its NativeAdView.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects which view shows each native ad asset: every Builder setter stores a non-null view
 * under its own asset key, skips a null view and replaces an earlier view of that asset, and build
 * copies the map into the binder with its NativeAdView.
 */
public final class NativeAdViewBinder {
    private final NativeAdView nativeAdView;
    private final Map<String, View> assetViews;

    private NativeAdViewBinder(Builder builder) {
        this.nativeAdView = builder.nativeAdView;
        this.assetViews = new HashMap<>(builder.assetViews);
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public Map<String, View> getAssetViews() {
        return assetViews;
    }

    public static final class Builder {
        private final NativeAdView nativeAdView;
        private final Map<String, View> assetViews = new HashMap<>();

        public Builder(NativeAdView nativeAdView) {
            this.nativeAdView = nativeAdView;
        }

        private Builder put(String asset, View view) {
            if (view != null) {
                assetViews.put(asset, view);
            }
            return this;
        }

        public Builder setAgeView(TextView view) {
            return put("age", view);
        }

        public Builder setBodyView(TextView view) {
            return put("body", view);
        }

        public Builder setCallToActionView(TextView view) {
            return put("call_to_action", view);
        }

        public Builder setDomainView(TextView view) {
            return put("domain", view);
        }

        public Builder setFaviconView(ImageView view) {
            return put("favicon", view);
        }

        public Builder setFeedbackView(ImageView view) {
            return put("feedback", view);
        }

        public Builder setIconView(ImageView view) {
            return put("icon", view);
        }

        public Builder setMediaView(MediaView view) {
            return put("media", view);
        }

        public Builder setPriceView(TextView view) {
            return put("price", view);
        }

        public <T extends View & Rating> Builder setRatingView(T view) {
            return put("rating", view);
        }

        public Builder setReviewCountView(TextView view) {
            return put("review_count", view);
        }

        public Builder setSponsoredView(TextView view) {
            return put("sponsored", view);
        }

        public Builder setTitleView(TextView view) {
            return put("title", view);
        }

        public Builder setWarningView(TextView view) {
            return put("warning", view);
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
