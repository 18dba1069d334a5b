package com.yandex.mobile.ads.nativeads;

/**
 * Stand-in for Yandex Mobile Ads' Rating (com.yandex.android:mobileads, not served here): the view
 * that shows a native ad's rating. A RatingBar satisfies it with its own accessors.
 */
public interface Rating {
    float getRating();

    void setRating(float rating);
}
