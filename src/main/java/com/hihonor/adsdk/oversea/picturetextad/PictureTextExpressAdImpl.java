/*
 * The media's download-status and market-detail listeners are held here until release clears them,
 * which happens after the base class has released. The video getters read the ad info's Video.
 * When there is none they fall back to an empty cover URL, zero duration and zero size.
 * getExpressAdView builds a view through PictureTextAdViewFactory with the SDK's context only when
 * the constructor got no view and none has been built. It then returns whatever the base class
 * returns.
 */
package com.hihonor.adsdk.oversea.picturetextad;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.api.AdVideo;
import com.hihonor.adsdk.oversea.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.oversea.base.api.CustomVideo;
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.base.download.OnDownloadStatusChangedListener;
import com.hihonor.adsdk.oversea.base.download.OnMarketDetailBtnClickListener;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdView;

/**
 * A picture-text (feed) ad of the SDK's own server. Its view is built once, on the first request
 * while the ad is not released (PictureTextAdView: image or video cover, title, brand). The video
 * facts come from the ad's info; no player runs here, so there is no AdVideo or CustomVideo, as
 * for the ads of third-party networks.
 */
public class PictureTextExpressAdImpl extends BaseExpressAdImpl implements PictureTextExpressAd {
    private OnDownloadStatusChangedListener downloadStatusChangedListener;

    private OnMarketDetailBtnClickListener marketDetailBtnClickListener;

    public PictureTextExpressAdImpl(@Nullable BaseAdView baseAdView, @NonNull BaseAdInfo baseAdInfo) {
        super(baseAdView, baseAdInfo);
    }

    @Override
    public View getExpressAdView() {
        // All three must hold. In any state but 0 nothing is built, and a view given to the
        // constructor is never replaced here.
        if (expressAdView == null && expressAdState == 0 && mBaseAdView == null) {
            expressAdView = PictureTextAdViewFactory.createAdView(HnAds.get().getContext(), this);
        }
        return super.getExpressAdView();
    }

    @Override
    public AdVideo getAdVideo() {
        return null;
    }

    @Override
    public CustomVideo getCustomVideo() {
        return null;
    }

    @Override
    public String getCoverUrl() {
        Video video = getVideo();
        // Without a video this gives an empty string rather than null, and the duration and size
        // getters give 0.
        return video == null ? "" : video.getCoverUrl();
    }

    @Override
    public long getVideoDuration() {
        Video video = getVideo();
        return video == null ? 0L : video.getVideoDuration();
    }

    @Override
    public int getVideoHeight() {
        Video video = getVideo();
        return video == null ? 0 : video.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        Video video = getVideo();
        return video == null ? 0 : video.getVideoWidth();
    }

    @Override
    public boolean hasVideo() {
        // True exactly when the ad info carries a Video, the same test the other video getters
        // make.
        return getVideo() != null;
    }

    @Override
    public void setDownloadStatusChange(OnDownloadStatusChangedListener downloadStatusChanged) {
        this.downloadStatusChangedListener = downloadStatusChanged;
    }

    @Override
    public void setMarketDetailBtnClickListener(OnMarketDetailBtnClickListener marketDetailBtnClickListener) {
        this.marketDetailBtnClickListener = marketDetailBtnClickListener;
    }

    @Override
    public void release() {
        // The base release runs first, and only then are the two media listeners dropped.
        super.release();
        downloadStatusChangedListener = null;
        marketDetailBtnClickListener = null;
    }
}
