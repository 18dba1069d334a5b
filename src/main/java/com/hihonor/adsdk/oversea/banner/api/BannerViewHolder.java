/*
 * Common base for the banner holders, keeping the bound ad, the context and the image corner
 * radius that subclasses use. bindData sets the context and radius through updateCornerRadius,
 * then stores the ad. loadImage5 reads all three, so it loads nothing until an ad has been bound.
 * Subclasses supply setSize, which the adapter calls before binding.
 */
package com.hihonor.adsdk.oversea.banner.api;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.oversea.banner.R;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.bean.Style;
import com.hihonor.adsdk.oversea.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.widget.adapter.BaseAdAdapter;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.DpUtils;

public abstract class BannerViewHolder extends BaseAdAdapter.ViewHolder {

    private static final String LOG_TAG = "BannerViewHolder";
    protected BaseAd ad;
    protected ImageView imageView;
    /**
     * Radius in pixels; it is cut to an int when handed to the image loader.
     */
    protected float cornerRadius;
    protected Context context;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setSize(int width, int height);

    /**
     * Binds the ad: the context and corner radius of its images, then the ad itself; a null ad
     * leaves the holder as it was.
     */
    protected void bindData(BaseAd ad) {
        if (ad == null) {
            return;
        }
        updateCornerRadius(ad);
        this.ad = ad;
    }

    /**
     * Starts from the small corner dimension in the resources. Whenever the ad carries a style,
     * that value is replaced by the style's border radius, converted from dp to pixels.
     */
    protected void updateCornerRadius(BaseAd ad) {
        if (ad == null) {
            return;
        }
        context = itemView.getContext();
        Resources resources = context.getResources();
        cornerRadius = resources.getDimension(R.dimen.honor_ads_common_oversea_magic_corner_radius_small);
        Style style = ad.getStyle();
        if (style != null) {
            cornerRadius = DpUtils.dpToPx(context, style.getBorderRadius());
        }
    }

    /**
     * Loads the image at index into the given view with the stored corner radius, reporting
     * through the ad's event bean and unit id. A null or empty image list loads nothing, and index
     * has to fall within the list.
     */
    protected void loadImage5(ImageView imageView, int index) {
        if (ad != null && ad.getImages() != null && !ad.getImages().isEmpty()) {
            int width = ad.getImgWidth();
            int height = ad.getImgHeight();
            // The image size is only logged; the loader is not given it.
            Logger2.logFormat(LOG_TAG, "get image size : width = %d,height = %d", width, height);
            GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder().setContext(context).setNeedReport(true).setUrl(ad.getImages().get(index)).setBaseEventBean(MainEventFactory.fromAd(ad)).setAdUnitId(ad.getAdUnitId()).setCornerRadius((int)cornerRadius).setImageView(imageView);
            if (ad.getTrackUrl() != null) {
                builder.setCommonTrackUrls(ad.getTrackUrl().getCommons());
            }
            builder.build().loadImage();
        }
    }
}
