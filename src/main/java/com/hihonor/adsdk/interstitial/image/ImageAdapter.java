/*
 * Binds an ad to the interstitial activity's views, reports the bind, then sizes the media
 * container and image view from the screen width and the ad's aspect ratio and loads one ad image
 * through the Glide builder. bindAd stores the ad and calls initView, which finds the views,
 * styles the close button and posts the sizing-and-loading step onto the root layout. refresh
 * posts the same step again. That step needs mContext and baseAd, so bindAd must have run first.
 */
package com.hihonor.adsdk.interstitial.image;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.event.report.ReportEvent;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.ThemeScanner;
import com.hihonor.adsdk.interstitial.ExpiredAdMatcher;
import com.hihonor.adsdk.interstitial.R;

import java.util.List;

/**
 * 图片插屏适配器。
 */
public class ImageAdapter extends AdapterBase {
    private static final String TAG = "ImageAdapter";

    /**
     * Kept so the posted loading step and later refreshes can read the bound ad.
     */
    private BaseAd baseAd;

    /**
     * Corner radius in pixels, applied to the loaded image. It is set from 22dp at the end of
     * bindAd and stays 0 if mContext is null.
     */
    protected int cornerRadius;

    private ImageView imageView;

    @Override
    public void bindAd(BaseAd baseAd, Activity activity) {
        super.bindAd(baseAd, activity);
        this.baseAd = baseAd;
        // initView only queues the image load on the root layout, so the load does not run within
        // this call.
        initView();
        reportBindEvent();

        if (mContext == null) {
            AdLogger.info(TAG, "init mContext is null");
            return;
        }
        // For example, at a display density of 3, 22dp gives about 66 pixels.
        cornerRadius = ThemeScanner.dipToPx(mContext, 22.0f);
    }

    private void reportBindEvent() {
        // A missing ad is reported with code 30063, an empty event and an empty ad unit id. A
        // bound ad is reported with code 0 and its own ad unit id.
        if (baseAd == null) {
            ReportParams baseEvent = PrimaryEventFactory.emptyEvent();
            new ReportEvent(
                30063,
                "ad is null.AD bind to view，but has err.",
                "",
                baseEvent).report();
            AdLogger.info(TAG, "mBaseAd#mBaseAd is null.");
            return;
        }
        ReportParams baseEvent = PrimaryEventFactory.adEvent(baseAd);
        new ReportEvent(
            0,
            "AD bind to view.",
            baseAd.getAdUnitId(),
            baseEvent).report();
    }

    @Override
    public void refresh() {
        super.refresh();
        postInit();
    }

    private void postInit() {
        // Posting defers sizing and loading to the root layout's message queue instead of running
        // it inside the current call.
        rootLayout.post(() -> setViewLoadImage());
    }

    private void initView() {
        if (mContext == null) {
            AdLogger.info(TAG, "initView mContext is null");
            return;
        }
        // rootLayout is assigned only here, and postInit dereferences it.
        this.rootLayout = mContext.findViewById(R.id.ad_interstitial_root);
        imageView = (ImageView) mContext.findViewById(R.id.ad_img_container);
        // 定制关闭按钮样式
        LinearLayout linearLayout = mContext.findViewById(R.id.ad_view_interstitial_close);
        // Gives the close button container its interstitial background and makes the close icon
        // visible.
        linearLayout.setBackgroundResource(R.drawable.honor_ads_interstitial_shape_close_bg);
        ((ImageView) mContext.findViewById(R.id.ad_close)).setVisibility(View.VISIBLE);
        postInit();
    }

    /**
     * 初始化加载插屏广告图片。
     */
    private void setViewLoadImage() {
        if (mContext == null) {
            AdLogger.info(TAG, "setViewLoadImage mContext is null");
            return;
        }
        if (baseAd == null) {
            AdLogger.info(TAG, "setViewLoadImage baseAd is null");
            return;
        }
        FrameLayout adViewParentLayout = mContext.findViewById(R.id.media_container_layout);
        float proportion = baseAd.getProportion();
        // A 16:9 ratio is the fallback whenever the ad's proportion is zero or negative.
        float defaultProportion = 1.7777778f;
        if (proportion > 0) {
            defaultProportion = proportion;
        }

        // A vertical ad uses the ratio as height over width. With width 1080 and proportion 1.5,
        // the height is 1620. Otherwise the ratio is width over height, so 1080 / 1.7777778
        // truncates to 607.
        if (ExpiredAdMatcher.isVerticalAd(baseAd)) {
            int screenWidth = ExpiredAdMatcher.getScreenWidth(mContext);
            int screenHeight = (int) (screenWidth * defaultProportion);
            setViewHeight(adViewParentLayout, screenWidth, screenHeight);

            setViewHeight(imageView, screenWidth, screenHeight);
        } else {
            int screenWidth = ExpiredAdMatcher.getScreenWidth(mContext);
            int screenHeight = (int) (screenWidth / defaultProportion);
            setViewHeight(adViewParentLayout, screenWidth, screenHeight);

            setViewHeight(imageView, screenWidth, screenHeight);
        }

        // Only the first image URL, index 0, is loaded. onMediaPrepared is called once the load
        // has been started.
        loadImage4(mContext, baseAd.getImages(), 0, imageView, baseAd.getTrackUrl());
        onMediaPrepared();
    }

    /**
     * 设置 view 的宽高
     *
     * @param view      设置高度的view
     * @param cardWidth 卡片的宽度
     * @param imgHeight 图片的高度
     */
    protected void setViewHeight(View view, int cardWidth, int imgHeight) {
        AdLogger.info(TAG, "Call set view height.");
        if (view == null) {
            AdLogger.error(TAG, "target view is null!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = cardWidth;
        layoutParams.height = imgHeight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 加载图片
     *
     * @param context              上下文
     * @param imgUrls              图片地址集合
     * @param poi                  图片地址的索引
     * @param adImageView          显示图片的view
     * @param trackUrlCommonsBeans 图片的曝光地址
     */
    protected void loadImage4(Context context, List<String> imgUrls, int poi, ImageView adImageView,
                              @NonNull TrackUrl trackUrlCommonsBeans) {
        AdLogger.info(TAG, "Call load image.");
        if (baseAd == null || adImageView == null) {
            AdLogger.error(TAG, "baseAd or adImageView is null!");
            return;
        }
        AdLogger.info(TAG, "###### Call load adImageView height  " + adImageView.getLayoutParams().height);
        // The URL is null when the list is null or has no entry at poi. The builder still receives
        // it.
        String url = imgUrls == null || imgUrls.size() <= poi ? null : imgUrls.get(poi);
        GlideLoadBuild.Builder glideBuid = new GlideLoadBuild.Builder().setContext(context)
                .setNeedReport(true).setUrl(url)
                .setBaseEventBean(PrimaryEventFactory.adEvent(baseAd))
                .setAdUnitId(baseAd.getAdUnitId())
                .setPartCornerRadiuss(getPartCornerRadii()).setCornerRadius(cornerRadius)
                .setDefaultDrawableColorId(R.color.honor_ads_magic_card_bg).setImageView(adImageView);
        // Hands the ad's common track URLs to the loader, which is built with reporting enabled.
        glideBuid.setCommonTrackUrls(trackUrlCommonsBeans.getCommons());
        glideBuid.build().loadImage();
    }
}
