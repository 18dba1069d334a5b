package com.hihonor.adsdk.oversea.reward;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.bean.TrackUrl;
import com.hihonor.adsdk.oversea.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.DpUtils;

/**
 * The reward video's picture text (twin of the domestic reward PictureTextViewFactory): the ad's
 * image, brand and title with its action button, as a block under the video, floating over a
 * landscape video, or on the finish page. Each view has ad_image and ad_brand, which the page
 * makes clickable.
 */
public final class ExpiredAdMatcher {
    private static final String TAG = "RewardPictureTextFactory";

    private static final float IMAGE_CORNER_DP = 12.0f;

    private ExpiredAdMatcher() {
    }

    /**
     * The block under the video (portrait video, large screens); null without an ad.
     */
    public static View createPictureTextView(Context context, BaseAd baseAd) {
        return createView(context, baseAd, R.layout.honor_ads_reward_oversea_video_bottom_pt);
    }

    /**
     * The card floating over a landscape video on a phone; null without an ad.
     */
    public static View createFloatPictureTextView(Context context, BaseAd baseAd) {
        return createView(context, baseAd, R.layout.honor_ads_reward_oversea_video_right_pt);
    }

    /**
     * The picture text of the finish page; null without an ad.
     */
    public static View createFinishPictureTextView(Context context, BaseAd baseAd) {
        return createView(context, baseAd, R.layout.honor_ads_reward_oversea_video_complete_pt);
    }

    private static View createView(Context context, BaseAd baseAd, int layoutId) {
        if (context == null || baseAd == null) {
            Logger2.info(TAG, "createView, context or baseAd is null");
            return null;
        }
        // Inflated with no parent: the caller gives the layout params when it adds the view.
        View adView = LayoutInflater.from(context).inflate(layoutId, null);
        bindText(adView.findViewById(R.id.ad_brand), baseAd.getBrand(), "brand");
        bindText(adView.findViewById(R.id.ad_title), baseAd.getTitle(), "title");
        View button = adView.findViewById(R.id.ad_download);
        if (button instanceof HnDownloadButton) {
            ((HnDownloadButton) button).setBaseAd(baseAd);
        }
        loadImage(context, baseAd, adView.findViewById(R.id.ad_image));
        return adView;
    }

    /**
     * Empty text leaves the view in place, empty, so the page's click on it still works.
     */
    private static void bindText(View view, String text, String key) {
        if (!(view instanceof TextView)) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            Logger2.info(TAG, key + " is empty");
        }
        ((TextView) view).setText(text);
    }

    /**
     * The ad's logo, or its first image when it has none.
     */
    private static void loadImage(Context context, BaseAd baseAd, View view) {
        if (!(view instanceof ImageView)) {
            return;
        }
        String url = baseAd.getLogo();
        if (TextUtils.isEmpty(url) && baseAd.getImages() != null && !baseAd.getImages().isEmpty()) {
            url = baseAd.getImages().get(0);
        }
        if (TextUtils.isEmpty(url)) {
            Logger2.info(TAG, "loadImage, the ad has no image");
            return;
        }
        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder().setContext(context).setNeedReport(true)
                .setUrl(url).setBaseEventBean(MainEventFactory.fromAd(baseAd)).setAdUnitId(baseAd.getAdUnitId())
                .setCornerRadius(DpUtils.dpToPx(context, IMAGE_CORNER_DP)).setImageView((ImageView) view);
        TrackUrl trackUrl = baseAd.getTrackUrl();
        if (trackUrl != null) {
            builder.setCommonTrackUrls(trackUrl.getCommons());
        }
        builder.build().loadImage();
    }
}
