// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; no native ad is ever loaded, so nothing makes one; these are the members the code reads.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;
import java.util.List;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getStore();

    public abstract String getAdvertiser();

    public abstract String getCallToAction();

    public abstract Double getStarRating();

    public abstract Image getIcon();

    public abstract List<Image> getImages();

    public abstract MediaContent getMediaContent();

    public abstract Object getAdChoicesInfo();

    public abstract Bundle getExtras();

    public abstract ResponseInfo getResponseInfo();

    public abstract boolean isCustomMuteThisAdEnabled();

    /** The reasons are the code's own type. */
    public abstract <R> List<R> getMuteThisAdReasons();

    public abstract void muteThisAd(Object reason);

    public abstract void setMuteThisAdListener(Object listener);

    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
