package com.hihonor.adsdk.banner.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hihonor.adsdk.banner.R;
import com.hihonor.adsdk.base.api.BaseAd;

/**
 * The plain banner: the ad's first image at the banner's size; a click on it is a click on the ad
 * (twin of the overseas banner's AdViewHolder).
 */
public class BannerAdViewHolder extends BannerViewHolder {

    public BannerAdViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) findView(R.id.ad_banner_img);
        if (imageView != null) {
            imageView.setOnClickListener(this::handleClick);
        }
    }

    @Override
    public void resizeImage(int width, int height) {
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
        if (ad == null) {
            return;
        }
        this.ad = ad;
        if (imageView != null) {
            loadBannerImage(imageView, 0);
        }
    }
}
