package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.common.log.AdLog;
import com.hihonor.adsdk.common.util.DensityUtil;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.splash.R;

public class VerticalSpAdView extends BaseSplashAdView {
    private static final String TAG = "VerticalSpAdView";

    /**
     * Children of the leave-blank area; all stay null until initViews assigns them.
     */
    private FrameLayout iconImageLayout;
    private ImageView logoImage;
    private TextView mediaNameView;
    private TextView mediaCopyrightView;
    private ViewGroup leaveBlankContainer;
    private LinearLayout topLayout;

    public VerticalSpAdView(Context context) {
        super(context);
    }

    public VerticalSpAdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticalSpAdView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void initViews() {
        super.initViews();
        leaveBlankContainer = findViewById(R.id.ads_leave_blank);
        logoImage = findViewById(R.id.ads_leave_blank_icon_img);
        mediaNameView = findViewById(R.id.ads_leave_blank_media_name);
        mediaCopyrightView = findViewById(R.id.ads_leave_blank_media_copy_right);
        iconImageLayout = findViewById(R.id.ads_leave_blank_icon_image_layout);
        topLayout = findViewById(R.id.ads_leave_blank_top_layout);

        // The outline is built from 4 dp converted to pixels, and setClipToOutline(true) is what
        // makes the logo image actually draw clipped to it.
        BaseSplashAdView.RoundOutlineProvider logoArea =
                new BaseSplashAdView.RoundOutlineProvider(DensityUtil.dpToPx(mContext, 4.0F));
        logoImage.setOutlineProvider(logoArea);
        logoImage.setClipToOutline(true);
    }


    /**
     * The caller's view goes into iconImageLayout and the bitmap logo is hidden, so the two logos
     * are not shown together. Android's addView throws if areaView already has a parent. The
     * leave-blank swap and name margin are applied only while iconImageLayout is visible.
     * setLogoArea2 sets that visibility first, while setLogoArea keeps whatever the layout set.
     */
    private void addLogoView(View areaView) {
        iconImageLayout.addView(areaView);
        logoImage.setVisibility(GONE);
        if (iconImageLayout.getVisibility() == VISIBLE) {
            showLeaveBlank();
            setMediaNameMarginStart();
        }
    }

    /**
     * 处理logo显示
     */
    private void showLogo() {
        AdLog.info(TAG, "handleSetLogo");
        // logoImage is made visible for every template, but showLeaveBlank only swaps containers
        // for template 4.
        logoImage.setVisibility(VISIBLE);
        showLeaveBlank();
        setMediaNameMarginStart();
    }

    /**
     * 处理版权信息内容显示
     */
    private void showMediaCopyright() {
        AdLog.info(TAG, "handleSetMediaCopyright");
        mediaCopyrightView.setVisibility(VISIBLE);
        showLeaveBlank();
        ViewGroup.LayoutParams params = topLayout.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            int bottomMarginValue = getResources().getDimensionPixelSize(R.dimen.honor_ads_magic_dimens_text_vertical);
            AdLog.info(TAG, "handleSetMediaCopyright bottomMarginValue = " + bottomMarginValue);
            layoutParams.bottomMargin = bottomMarginValue;
            topLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 处理媒体名显示
     */
    private void showMediaName() {
        AdLog.info(TAG, "handleSetMediaName");
        mediaNameView.setVisibility(VISIBLE);
        showLeaveBlank();
    }

    /**
     * Returns false when no ad is bound, so before binding every call takes the base-class path
     * and showLeaveBlank does nothing.
     */
    private boolean isRenderTemplateFour() {
        BaseAd baseAd = mBaseAd;
        if (baseAd == null) {
            AdLog.info(TAG, "isRenderTemplateFour mBaseAd is null");
            return false;
        }
        return baseAd.getAdSpecTemplateType() == 4;
    }

    private void setMediaNameMarginStart() {
        AdLog.info(TAG, "setAdsLeaveBlankMediaNameMarginStart");
        ViewGroup.LayoutParams params = mediaNameView.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            // Called whenever a logo is shown, giving the media name a start margin that separates
            // it from the logo beside it.
            int marginStartValue = getResources().getDimensionPixelSize(R.dimen.honor_ads_magic_dimens_text_horizontal);
            AdLog.info(TAG, "setAdsLeaveBlankMediaNameMarginStart marginStartValue = " + marginStartValue);
            layoutParams.setMarginStart(marginStartValue);
            mediaNameView.setLayoutParams(layoutParams);
        }
    }

    private void showLeaveBlank() {
        // The visibility check makes the swap happen once. Later calls find the container already
        // visible and do not touch mediaFlagView or mediaInfoView again.
        if (isRenderTemplateFour() && leaveBlankContainer.getVisibility() != VISIBLE) {
            AdLog.info(TAG, "showAdsLeaveBlank ads leave blank should show");
            leaveBlankContainer.setVisibility(VISIBLE);
            mediaFlagView.setVisibility(GONE);
            mediaInfoView.setVisibility(GONE);
        }
    }

    @Override
    public void setLogoArea2(View areaView, int visible) {
        AdLog.info(TAG, "setLogoArea areaView,visible");
        if (isRenderTemplateFour()) {
            // visible is applied before the view is added, so passing GONE or INVISIBLE still adds
            // areaView but skips the leave-blank swap and the margin in addLogoView.
            iconImageLayout.setVisibility(visible);
            addLogoView(areaView);
        } else {
            super.setLogoArea2(areaView, visible);
        }
    }

    /**
     * Get layout id
     *
     * @return layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_view_splash_ad;
    }

    /**
     * Set the size of the video view
     */
    @Override
    protected void setVideoPlayParam() {
        BaseAd baseAd = mBaseAd;
        if (baseAd == null) {
            AdLog.info(TAG, "setVideoPlayParam#mBaseAd is null");
            return;
        }

        Video video = baseAd.getVideo();
        if (video == null) {
            AdLog.info(TAG, "setVideoPlayParam#mVideo is null");
            return;
        }

        AdVideoSize size = new AdVideoSize(video.getVideoWidth(), video.getVideoHeight());
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        AdVideoSize viewSize = size;
        if (isVideoFullScreen()) {
            viewSize = new AdVideoSize(screenWidth, screenHeight);
        }
        AdLog.info(TAG, "screenWidth: " + screenWidth + "screenHeight:" + screenHeight);
        int longEdge = Math.max(screenWidth, screenHeight);
        // Same sizing as the landscape view, except that the constant passed is 2 instead of 1.
        // The long edge is still max(width, height), e.g. 1080x2340 gives 2340.
        mVideoView.setVideoViewSize(viewSize, 2, longEdge);
    }

    @Override
    public void setLogoArea(View areaView) {
        AdLog.info(TAG, "setLogoArea areaView");
        if (isRenderTemplateFour()) {
            addLogoView(areaView);
        } else {
            super.setLogoArea(areaView);
        }
    }

    @Override
    public void setLogoResId(int resId) {
        AdLog.info(TAG, "setLogoResId");
        // Both the base view's logo and the leave-blank logo receive the same resource, so either
        // layout path has an image.
        super.setLogoResId(resId);
        logoImage.setImageResource(resId);
        showLogo();
    }

    @Override
    public void setLogoView(Bitmap bitmap) {
        AdLog.info(TAG, "setLogoView");
        super.setLogoView(bitmap);
        logoImage.setImageBitmap(bitmap);
        showLogo();
    }

    @Override
    public void setMediaCopyrightResId(int resId) {
        AdLog.info(TAG, "setMediaCopyrightResId");
        mediaCopyrightView.setText(resId);
        showMediaCopyright();
    }

    @Override
    public void setMediaCopyrightString(String copyright) {
        AdLog.info(TAG, "setMediaCopyrightString");
        mediaCopyrightView.setText(copyright);
        showMediaCopyright();
    }

    @Override
    public void setMediaNameResId(int resId) {
        AdLog.info(TAG, "setMediaNameResId");
        // The name goes to the base class and to the leave-blank name view. showMediaName reveals
        // the leave-blank container only for template 4.
        super.setMediaNameResId(resId);
        mediaNameView.setText(resId);
        showMediaName();
    }

    @Override
    public void setMediaNameString(String name) {
        AdLog.info(TAG, "setMediaNameString");
        super.setMediaNameString(name);
        mediaNameView.setText(name);
        showMediaName();
    }
}
