package com.hihonor.adsdk.oversea.banner.api;

import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.oversea.banner.R;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.widget.download.HnDownloadButton;

/**
 * Picture-text banner of an app to install: the brand line (downloadTextView, which subclasses make
 * clickable) and the install button bound to the ad.
 */
public class BaseDownloadBannerViewHolder extends TextBannerViewHolder {

    protected final TextView downloadTextView;

    protected final HnDownloadButton downloadButton;

    public BaseDownloadBannerViewHolder(View itemView) {
        super(itemView);
        downloadTextView = brandView;
        downloadButton = findViewById(R.id.ad_download);
    }

    @Override
    protected void bindData(BaseAd ad) {
        super.bindData(ad);
        if (ad != null && downloadButton != null) {
            downloadButton.setBaseAd(ad);
        }
    }

    /**
     * A click on the banner's text is a click on the ad.
     */
    protected void handleAdClick(View view) {
        dispatchClick(view);
    }
}
