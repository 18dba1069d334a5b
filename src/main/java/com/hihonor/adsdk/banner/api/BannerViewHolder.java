/*
 * Gives banner ad holders their shared setup: bindData reads the context from the root view and
 * settles the image corner radius, and loadBannerImage uses both to build a Glide request for one
 * of the ad's image URLs. Subclasses must call bindData before loading images, because
 * loadBannerImage reads the context and cornerRadius fields that bindData sets. It also reads the
 * ad field, which must already hold the ad. resizeImage is left to each layout to size its own
 * image.
 */
package com.hihonor.adsdk.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.banner.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Style;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.widget.list.holder.AdViewHolder;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.DensityUtils;

/**
 * Banner 视图持有者的基类，完成 Banner 的通用样式和图片加载
 */
public abstract class BannerViewHolder extends AdViewHolder {
    private static final String LOG_TAG = "BannerViewHolder";

    /**
     * 上下文
     */
    protected Context context;

    /**
     * 关联的 广告 对象
     */
    protected BaseAd ad;

    /**
     * 图片圆角，单位：px
     */
    protected float cornerRadius;

    /**
     * 广告图片
     */
    protected ImageView imageView;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定广告数据
     *
     * @param ad 要绑定的广告数据
     */
    protected void bindData(BaseAd ad) {
        // A null ad returns early and leaves context and cornerRadius unchanged, so later calls
        // still see values from any earlier bind.
        if (ad == null) {
            return;
        }

        context = rootView.getContext();

        // 从资源中获取默认圆角
        cornerRadius = context.getResources().getDimension(R.dimen.honor_ads_magic_corner_radius_small);

        // 广告样式中定义了圆角时以其为准
        Style style = ad.getStyle();
        // When the ad carries a style, its border radius replaces the resource default even when
        // that radius is 0.
        if (style != null) {
            cornerRadius = DensityUtils.dpToPx(context, (float) style.getBorderRadius());
        }
    }

    /**
     * 按给定宽高调整图片大小，由子类实现
     *
     * @param width 目标宽
     * @param height 目标高
     */
    public abstract void resizeImage(int width, int height);

    /**
     * 加载图片，设置圆角，通过 glide 加载到 imageView
     *
     * @param imageView 广告图片
     * @param index 图片链接的序号，如果只用调取第一张就传0
     */
    protected void loadBannerImage(ImageView imageView, int index) {
        // Only an absent or empty image list is checked here; index must still be below the list
        // size, or get(index) throws.
        if (ad == null || ad.getImages() == null || ad.getImages().isEmpty()) {
            return;
        }

        // The reported image size is only logged here; sizing the view is left to resizeImage.
        int width = ad.getImgWidth();
        int height = ad.getImgHeight();
        AdLogger.info(LOG_TAG, "get image size : width = %d,height = %d", width, height);

        // The cast drops the fraction, so a radius of 10.5 px is passed as 10.
        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder()
                .setContext(context)
                .setNeedReport(true)
                .setUrl(ad.getImages().get(index))
                .setBaseEventBean(PrimaryEventFactory.adEvent(ad))
                .setAdUnitId(ad.getAdUnitId())
                .setCornerRadius((int) cornerRadius)
                .setImageView(imageView);
        // Tracking URLs are optional; without them, no common track URLs are set on the builder.
        if (ad.getTrackUrl() != null) {
            builder.setCommonTrackUrls(ad.getTrackUrl().getCommons());
        }
        builder.build().loadImage();
    }
}
