/*
 * Binds a banner that shows an image and a brand line: the constructor looks up both views,
 * resizeImage sizes the image, and bindData stores the ad, loads its image at index 0 and then
 * calls renderTextView, which subclasses override to fill more text.
 */
package com.hihonor.adsdk.banner.api;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.banner.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * Banner with a picture and text: the image and the brand line; subclasses add their own text views
 * in renderTextView.
 */
public class TextBannerViewHolder extends BannerViewHolder {
    private static final String LOG_TAG = "TextBannerViewHolder";

    /**
     * 品牌名
     */
    protected final TextView brandView;

    public TextBannerViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) findView(R.id.ad_banner_img);
        brandView = (TextView) findView(R.id.ad_brand_name);
    }

    @Override
    public void resizeImage(int width, int height) {
        // Sizes not yet set (0) keep the layout's own size.
        if (imageView == null || width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // With no layout params yet, new ones are made at the given size; otherwise the existing
        // ones keep their other settings and only width and height change.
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
            AdLogger.info(LOG_TAG, "bindData,ad is null");
            return;
        }
        // Must be set before renderTextView, which reads the brand from this field.
        this.ad = ad;
        if (imageView != null) {
            loadBannerImage(imageView, 0);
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
        // A null or empty brand hides the line, so a reused holder shows no brand text left from
        // an earlier ad.
        if (TextUtils.isEmpty(ad.getBrand())) {
            brandView.setVisibility(View.GONE);
        } else {
            brandView.setVisibility(View.VISIBLE);
            brandView.setText(ad.getBrand());
        }
    }
}
