/*
 * Turns one ad into a banner view holder and fills it. createViewHolder picks the layout and
 * holder class from the ad's template type and a size check. bindViewHolder gives the holder the
 * stored width and height before the ad data. Width and height stay 0 until setSize is called, so
 * setSize needs to run before bindViewHolder for the holder to get a real size.
 */
package com.hihonor.adsdk.oversea.banner.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.banner.R;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.widget.adapter.BaseAdAdapter;
import com.hihonor.adsdk.oversea.common.log.Logger2;

public class BannerAdapter extends BaseAdAdapter<BannerViewHolder> {


    private static final String LOG_TAG = "BannerAdapter";

    private static final float ASPECT_RATIO = 1.0f;
    private static final int DEFAULT_WIDTH = 258;
    private static final int DEFAULT_HEIGHT = 258;

    private int width;
    private int height;

    public BannerAdapter(@NonNull BaseAd ad) {
        super(ad);
    }

    @Override
    public BannerViewHolder createViewHolder(@NonNull Context context) {
        BannerViewHolder holder;
        int adSpecTemplateType = ad.getAdSpecTemplateType();
        int adPromotionPurpose = ad.getPromotionPurpose();
        // The ad is checked against a square 258 by 258 reference. The result only matters when
        // the template type is not 5, because type 5 always gets the picture-text layout.
        boolean isNewSize = BannerSizeUtils.checkAdSize(ASPECT_RATIO, DEFAULT_WIDTH, DEFAULT_HEIGHT, ad);
        Logger2.logFormat(LOG_TAG, "createViewHolder,adSpecTemplateType = %d,adPromotionPurpose = %d", adSpecTemplateType, adPromotionPurpose);
        int resid = R.layout.honor_ads_banner_oversea_view_ad;
        if (adSpecTemplateType == 5) {
            resid = R.layout.honor_ads_banner_oversea_view_picture_text;
            // Inflated with no parent, so the XML root's layout parameters are not applied.
            View view = LayoutInflater.from(context).inflate(resid, null);
            holder = new PictureTextBannerViewHolder(view);
        } else {
            if (isNewSize) {
                resid = R.layout.honor_ads_banner_oversea_view_new_app;
                View view = LayoutInflater.from(context).inflate(resid, null);
                holder = new PictureTextBannerOverseaAppViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(resid, null);
                holder = new AdViewHolder(view);
            }
        }
        return holder;
    }

    @Override
    public void bindViewHolder(@NonNull BannerViewHolder viewHolder) {
        // The size goes in first, so the holder already has it when bindData runs.
        viewHolder.setSize(width, height);
        viewHolder.bindData(ad);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
