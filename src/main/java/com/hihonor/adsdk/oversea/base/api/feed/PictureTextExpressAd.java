package com.hihonor.adsdk.oversea.base.api.feed;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.api.AdVideo;
import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.base.api.CustomVideo;
import com.hihonor.adsdk.oversea.base.download.OnDownloadStatusChangedListener;
import com.hihonor.adsdk.oversea.base.download.OnMarketDetailBtnClickListener;

/**
 * Loaded picture-text (feed/native) ad handed to PictureTextAdLoadListener.onAdLoaded: the express
 * ad with its video and the download listeners of an app ad.
 */
@Keep
public interface PictureTextExpressAd extends BaseExpressAd {

    AdVideo getAdVideo();

    String getCoverUrl();

    CustomVideo getCustomVideo();

    long getVideoDuration();

    int getVideoHeight();

    int getVideoWidth();

    boolean hasVideo();

    void setDownloadStatusChange(OnDownloadStatusChangedListener downloadStatusChanged);

    void setMarketDetailBtnClickListener(OnMarketDetailBtnClickListener marketDetailBtnClickListener);
}
