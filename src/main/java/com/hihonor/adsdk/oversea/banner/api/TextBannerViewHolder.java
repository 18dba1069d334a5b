/*
 * Binds one ad to a banner layout of an image and a brand line. The constructor looks up both
 * views, and setSize gives the image a fixed pixel size. bindData runs the parent's binding first,
 * then loads the image and calls renderTextView, which subclasses extend with their own text
 * views.
 */
package com.hihonor.adsdk.oversea.banner.api;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.adsdk.oversea.banner.R;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * Banner with a picture and text (twin of the domestic TextBannerViewHolder): the image and the
 * brand line; subclasses add their own text views in renderTextView.
 */
public class TextBannerViewHolder extends BannerViewHolder {
    private static final String LOG_TAG = "TextBannerViewHolder";

    /**
     * 品牌名
     */
    protected final TextView brandView;

    public TextBannerViewHolder(View itemView) {
        super(itemView);
        // imageView is a field of the parent; it and brandView may come back null, and every
        // method here checks for that before use, so a layout without either id still binds.
        imageView = findViewById(R.id.ad_banner_img);
        brandView = findViewById(R.id.ad_brand_name);
    }

    @Override
    public void setSize(int width, int height) {
        // Sizes not yet set (0) keep the layout's own size.
        if (imageView == null || width <= 0 || height <= 0) {
            return;
        }
        // Existing params are changed in place so their other settings stay, but setLayoutParams
        // is still called so the view lays out again with the new size.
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
            Logger2.info(LOG_TAG, "bindData,ad is null");
            return;
        }
        if (imageView != null) {
            loadImage5(imageView, 0);
        }
        renderTextView();
    }

    /**
     * 渲染文字：品牌名，为空时隐藏
     */
    protected void renderTextView() {
        if (brandView == null) {
            return;
        }
        if (TextUtils.isEmpty(ad.getBrand())) {
            brandView.setVisibility(View.GONE);
        } else {
            brandView.setVisibility(View.VISIBLE);
            brandView.setText(ad.getBrand());
        }
    }
}
