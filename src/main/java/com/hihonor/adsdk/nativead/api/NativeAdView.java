/*
 * Shows a native ad inside child views that the host supplies. setNativeAd binds a NativeAdImpl.
 * Each view setter stores its view, tags it with a click type and, if an ad is already bound,
 * fills it from that ad. The text and icon setters fill content only when their needToLoadData
 * flag is true, so ad data appears only if setNativeAd was called first. The download button and
 * ad flag setters act on a bound ad with no flag.
 */
package com.hihonor.adsdk.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.nativead.R;
import com.hihonor.adsdk.nativead.repository.NativeAdImpl;

public final class NativeAdView extends BaseAdView<NativeAdImpl> {

    public TextView brandNameView;
    public ImageView iconView;
    public TextView titleView;
    public HnDownloadButton downloadButton;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置展示品牌文本的控件
     *
     * @param brandNameView TextView
     */
    public void setBrandNameView(@NonNull TextView brandNameView) {
        setBrandNameView(brandNameView, false);
    }

    /**
     * 设置展示品牌文本的控件
     *
     * @param brandNameView TextView
     * @param needToLoadData 是否进行广告数据加载
     */
    public void setBrandNameView(@NonNull TextView brandNameView, boolean needToLoadData) {
        this.brandNameView = brandNameView;
        // The text stays unchanged unless an ad is bound and the caller asked for data, but the
        // click-type tag below is set in both cases.
        if (hasAd() && needToLoadData) {
            this.brandNameView.setText(getAd().getBrand());
        }
        this.brandNameView.setTag(R.id.ad_common_click_type_tag, 0);
    }

    /**
     * 设置展示Icon图像的控件
     *
     * @param iconView ImageView
     */
    public void setIconView(@NonNull ImageView iconView) {
        setIconView(iconView, false);
    }

    /**
     * 设置展示Icon图像的控件
     *
     * @param iconView ImageView
     * @param needToLoadData 是否进行广告数据加载
     */
    public void setIconView(@NonNull ImageView iconView, boolean needToLoadData) {
        this.iconView = iconView;
        // Loading needs a bound ad with a non-empty image list; the image fetched is the ad's logo
        // URL, with reporting turned on.
        if (needToLoadData && hasAd() && mAd.getImages() != null
                && !mAd.getImages().isEmpty()) {
            GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder()
                    .setContext(getContext())
                    .setNeedReport(true)
                    .setUrl(mAd.getLogo())
                    .setBaseAd(mAd)
                    .setImageView(iconView);
            // Common tracking URLs are attached only when the ad has a track URL object.
            if (mAd.getTrackUrl() != null) {
                builder.setCommonTrackUrls(mAd.getTrackUrl().getCommons());
            }
            builder.build().loadImage();
        }
        this.iconView.setTag(R.id.ad_common_click_type_tag, 0);
    }

    public void setNativeAd(@NonNull NativeAd nativeAd) {
        setNativeAd(nativeAd, false);
    }

    public void setNativeAd(@NonNull NativeAd ad, boolean hideBottomViews) {
        // Any other NativeAd implementation is ignored, and the current binding and layout stay as
        // they are.
        if (ad instanceof NativeAdImpl) {
            bindAd((NativeAdImpl) ad);
            requestLayout();
        }
    }

    /**
     * 设置展示标题内容的控件
     *
     * @param titleView TextView
     */
    public void setTitleView(@NonNull TextView titleView) {
        setTitleView(titleView, false);
    }

    /**
     * 设置展示标题内容的控件
     *
     * @param titleView TextView
     * @param needToLoadData 是否进行广告数据加载
     */
    public void setTitleView(@NonNull TextView titleView, boolean needToLoadData) {
        this.titleView = titleView;
        if (hasAd() && needToLoadData) {
            this.titleView.setText(getAd().getTitle());
        }
        this.titleView.setTag(R.id.ad_common_click_type_tag, 2);
    }

    /**
     * 设置展示下载按钮的控件
     *
     * @param downLoadButton HnDownloadButton
     */
    public void setDownLoadButton(@NonNull HnDownloadButton downLoadButton) {
        downloadButton = downLoadButton;
        if (hasAd()) {
            // The button is shown and given the ad only for promotion purpose 0. Any other
            // purpose, or no bound ad, hides it.
            if (getAd().getPromotionPurpose() == 0) {
                downloadButton.setVisibility(View.VISIBLE);
                downLoadButton.setBaseAd(getAd(), 1);
            } else {
                downloadButton.setVisibility(View.GONE);
            }
        } else {
            this.downloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty because the child views come from the host through the setters rather than being
     * built here.
     */
    @Override
    public void initView() {
    }

    /**
     * 设置展示不喜和广告标识的控件
     *
     * @param adLogoView 不喜投诉
     */
    public void setAdFlagView(@NonNull AdFlagCloseView adLogoView) {
        // The view is not stored, and with no bound ad it is left untouched.
        if (hasAd()) {
            adLogoView.setBaseAd(getAd());
        }
    }
}
