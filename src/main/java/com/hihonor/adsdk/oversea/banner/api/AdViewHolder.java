package com.hihonor.adsdk.oversea.banner.api;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.adsdk.oversea.banner.R;
import com.hihonor.adsdk.oversea.base.api.BaseAd;

/**
 * The plain banner: the ad's first image at the banner's size; a click on it is a click on the ad.
 */
public class AdViewHolder extends BannerViewHolder {

    public AdViewHolder(View itemView) {
        super(itemView);
        imageView = findViewById(R.id.ad_banner_img);
        if (imageView != null) {
            imageView.setOnClickListener(this::dispatchClick);
        }
    }

    @Override
    public void setSize(int width, int height) {
        // Sizes not yet set (0) keep the layout's own size.
        if (imageView == null || width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        imageView.setLayoutParams(params);
    }

    @Override
    protected void bindData(BaseAd ad) {
        super.bindData(ad);
        if (ad != null && imageView != null) {
            loadImage5(imageView, 0);
        }
    }
}
