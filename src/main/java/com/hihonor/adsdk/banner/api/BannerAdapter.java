/*
 * Picks a banner view holder and its layout from the ad's template type and promotion purpose,
 * then fills the holder with the ad. Size comes from setSize and is used when binding. If setSize
 * has not been called first, width and height stay 0 when resizeImage runs.
 */
package com.hihonor.adsdk.banner.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.banner.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.util.PromotionUtil;
import com.hihonor.adsdk.base.widget.adapter.AdViewAdapter;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * Banner ad adapter
 *
 */
public class BannerAdapter extends AdViewAdapter<BannerViewHolder> {

    private static final String TAG = "BannerAdapter";
    /**
     * Target image size in pixels; both stay 0 until setSize is called.
     */
    private int width;
    private int height;

    public BannerAdapter(@NonNull BaseAd ad) {
        super(ad);

    }

    @Override
    public BannerViewHolder createViewHolder(@NonNull Context context) {
        BannerViewHolder c1;
        int adTemplateType = this.ad.getAdSpecTemplateType();
        int adPromotionPurpose = this.ad.getPromotionPurpose();

        AdLogger.log(TAG, "createViewHolder,adSpecTemplateType = %d,adPromotionPurpose = %d", adTemplateType, adPromotionPurpose);
        // The default layout serves every template type except 5.
        int layoutId = R.layout.honor_ads_banner_view_ad;
        // 5: picture-text template
        if (adTemplateType == 5) {
            // For template 5, a download purpose gets the download picture-text holder; any other
            // purpose gets the plain picture-text holder.
            if (PromotionUtil.isDownloadPurpose(adPromotionPurpose)) {
                layoutId = R.layout.honor_ads_banner_view_download_picture_text;
                c1 = new PictureTextDownloadBannerViewHolder(LayoutInflater.from(context).inflate(layoutId, null));
            } else {
                layoutId = R.layout.honor_ads_banner_view_picture_text;
                c1 = new PictureTextBannerViewHolder(LayoutInflater.from(context).inflate(layoutId, null));
            }
        } else {
            // Any type other than 5, for example 3, gets BannerAdViewHolder with the default
            // layout.
            c1 = new BannerAdViewHolder(LayoutInflater.from(context).inflate(layoutId, null));
        }
        return c1;
    }

    @Override
    public void bindViewHolder(@NonNull BannerViewHolder c1) {
        // Images are resized before the data is bound, using the size stored by setSize.
        c1.resizeImage(width, height);
        c1.bindData(ad);
    }

    /**
     * Only stores the size; it takes effect at the next bindViewHolder call.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
