/*
 * Binds one ad to the interstitial screen an activity already shows. bindAd stores the ad.
 * initView then looks up the screen's views, sets which of the ad flag, close button and their
 * divider are visible, and posts the image work onto the root layout's message queue. That posted
 * step sizes the media container from the image's aspect ratio, loads the first image through the
 * Glide builder and binds the other views; onRefresh repeats only that step. A launch report
 * records whether binding had an ad.
 */
package com.hihonor.adsdk.oversea.interstitial.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.bean.TrackUrl;
import com.hihonor.adsdk.oversea.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.launch.LaunchReport;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.interstitial.AdTypeChecker;
import com.hihonor.adsdk.oversea.interstitial.R;

import java.util.List;

/**
 * 插屏适配器类
 */
public class ImageAdapter extends InterstitialAdapterBase {
    private static final String TAG = "ImageAdapter";
    private ImageView imageView;
    private BaseAd baseAd;

    protected int cornerRadius;

    @Override
    public void bindAd(BaseAd ad, Activity activity) {
        // The same ad goes into the base-class field and into baseAd, and initView and reportBind
        // read both, so they must be set first.
        this.ad = ad;
        this.activity = activity;
        this.baseAd = ad;
        initView();
        reportBind();
        if (this.activity == null) {
            Logger2.info(TAG, "init mContext is null");
            return;
        }
        // Only reached when there is an activity; loadImage later passes this value to the image
        // builder as the full corner radius.
        this.cornerRadius = 0;
    }

    private void reportBind() {

        // With no ad, the report uses error code 30063, a default event and an empty ad unit id;
        // otherwise it uses code 0 with the ad's unit id.
        if (this.baseAd == null) {
            ReportEvent event = MainEventFactory.buildDefaultEvent();
            new LaunchReport(30063, "ad is null.AD bind to view\uff0cbut has err.", "", event).send();
            Logger2.info(TAG, "mBaseAd#mBaseAd is null.");
            return;
        }
        ReportEvent event = MainEventFactory.fromAd(this.baseAd);
        new LaunchReport(0, "AD bind to view.", this.baseAd.getAdUnitId(), event).send();
    }

    protected void setViewSize(View view, int i, int i2) {
        Logger2.info(TAG, "Call set view height.");
        if (view == null) {
            Logger2.error(TAG, "target view is null!");
            return;
        }
        // Assumes the view already carries layout params, as views found in an inflated layout do;
        // only width and height are replaced and the other params are kept.
        android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = i;
        layoutParams.height = i2;
        view.setLayoutParams(layoutParams);

    }

    protected void loadImage(Context context, List<String> list, int i, ImageView imageView, @NonNull TrackUrl trackUrl) {
        Logger2.info(TAG, "Call load image.");
        if (this.baseAd == null || imageView == null) {
            Logger2.error(TAG, "baseAd or adImageView is null!");
            return;
        }
        Logger2.info(TAG, "###### Call load adImageView height  " + imageView.getLayoutParams().height);
        // An absent list or an index past its end gives a null URL instead of an exception; for
        // example, index 0 with an empty list yields null.
        String str = list == null || list.size() <= i ? null : list.get(i);
        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder().setContext(context).setNeedReport(true).setUrl(str).setBaseEventBean(MainEventFactory.fromAd(this.baseAd)).setAdUnitId(this.baseAd.getAdUnitId()).setPartCornerRadiuss(getPartCornerRadius())
                .setCornerRadius(this.cornerRadius).setDefaultDrawableColorId(R.color.honor_ads_common_oversea_magic_card_bg).setImageView(imageView);

        // trackUrl must not be null here, since its common tracking URLs are read directly.
        builder.setCommonTrackUrls(trackUrl.getCommons());
        builder.build().loadImage();
    }

    private void initView() {
        if (this.activity == null) {
            Logger2.info(TAG, "initView mContext is null");
            return;
        }
        if (this.baseAd == null) {
            Logger2.info(TAG, "initView mBaseAd is null");
            return;
        }
        // rootLayout is inherited and must be set here before postImageLoad or onRefresh use it.
        rootLayout = activity.findViewById(R.id.ad_interstitial_root);
        imageView = activity.findViewById(R.id.ad_img_container);
        LinearLayout closeLayout = activity.findViewById(R.id.ad_view_interstitial_close);
        View closeDivider = activity.findViewById(R.id.ad_view_close_divider);
        View flagView = activity.findViewById(R.id.ad_flag_view);
        ImageView closeButton = activity.findViewById(R.id.ad_close);
        // The divider shows only when both flag and close button show; when both are hidden, the
        // whole close bar and its container are removed.
        boolean noFlag = (this.baseAd.getAdFlag() == 0);
        // A close flag of 0 hides the close button.
        boolean hideClose = (this.baseAd.getCloseFlag() == 0);
        closeDivider.setVisibility(noFlag || hideClose ? View.GONE : View.VISIBLE);
        flagView.setVisibility(noFlag ? View.GONE : View.VISIBLE);
        closeButton.setVisibility(hideClose ? View.GONE : View.VISIBLE);
        if (noFlag && hideClose) {
            closeLayout.setVisibility(View.GONE);
            activity.findViewById(R.id.ad_close_view).setVisibility(View.GONE);
        } else {
            // With only the close button left, a fully rounded background is used; otherwise a
            // rounded rectangle holds flag and button together.
            int roundDrawable = noFlag ? R.drawable.honor_ads_interstitial_oversea_shape_round_bg // 没有ADFlag # 圆角
                    : R.drawable.honor_ads_interstitial_oversea_shape_roundrect_bg;
            closeLayout.setBackgroundResource(roundDrawable);
            closeLayout.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.ad_close_view).setVisibility(View.VISIBLE);
        }
        postImageLoad();
    }

    private void loadImageView() {
        if (activity == null) {
            Logger2.info(TAG, "setViewLoadImage mContext is null");
            return;
        }
        FrameLayout mediaFrameLayout = activity.findViewById(R.id.media_container_layout);
        // Below 1 the box is laid out taller than wide, so the height is fixed from a dimension
        // and the width shrinks, e.g. 400 px with ratio 0.75 gives 300 x 400; the int cast
        // truncates.
        float imageRatio = AdTypeChecker.getImageRatio(this.baseAd);
        if (imageRatio < 1.0f) {
            int minLand = (int) activity.getResources().getDimension(R.dimen.honor_ads_interstitial_oversea_dimens_288);
            int widthLand = (int) (minLand * imageRatio);
            setViewSize(mediaFrameLayout, widthLand, minLand);
            setViewSize(imageView, widthLand, minLand);
        } else {
            // From 1 upward the width is fixed and the height shrinks, e.g. 600 px with ratio 1.5
            // gives 600 x 400.
            int maxLand = (int) activity.getResources().getDimension(R.dimen.honor_ads_interstitial_oversea_dimens_312);
            // The ratio is at least 1 in this branch, so this division is never by zero.
            int heightLand = (int) (maxLand / imageRatio);
            setViewSize(mediaFrameLayout, maxLand, heightLand);
            setViewSize(imageView, maxLand, heightLand);
        }
        // Only the first image in the list is loaded, and only after the container has been given
        // its size.
        loadImage(activity, this.baseAd.getImages(), 0, imageView, this.baseAd.getTrackUrl());
        bindOtherViews();
    }

    private void postImageLoad() {
        // Posting runs the sizing and image load later on the root view's message queue, not
        // inside initView; rootLayout must already be set by initView.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                loadImageView();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The base class refreshes first, then the image is re-sized and reloaded from the ad
        // already bound; this needs an earlier bindAd that reached initView's view lookup.
        super.onRefresh();
        postImageLoad();
    }
}
