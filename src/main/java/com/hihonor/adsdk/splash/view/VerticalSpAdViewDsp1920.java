package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.app.AppInfoUtil;
import com.hihonor.adsdk.common.log.AdLog;
import com.hihonor.adsdk.common.util.DimensUtil;
import com.hihonor.adsdk.common.util.ViewUtil;
import com.hihonor.adsdk.splash.R;

public class VerticalSpAdViewDsp1920 extends BaseSplashAdView {
    private static final String TAG = "VerticalSpAdViewDsp1920";
    
    /** 设计宽度，用于等比缩放计算 */
    private static final float DESIGN_WIDTH = 1080f;
    
    /** 设计高度，用于等比缩放计算 */
    private static final float DESIGN_HEIGHT = 1920f;
    
    /** 广告类型标识视图 */
    private TextView adFlagView;
    
    /** 白框高度与容器高度的比例阈值，低于此值则不显示白框 */
    private static final float SCALE_THRESHOLD = 0.1f;
    
    public VerticalSpAdViewDsp1920(Context context) {
        super(context);
    }

    public VerticalSpAdViewDsp1920(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticalSpAdViewDsp1920(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void setupViews() {
        // Icon and name come from the host app through AppInfoUtil, not from the ad.
        Bitmap logoImage = AppInfoUtil.getAppIcon(getContext());
        String mediaName = AppInfoUtil.getAppName(getContext());
        adFlagView = findViewById(R.id.ad_flag_blank);
        ImageView logoImageView = findViewById(R.id.ads_leave_blank_icon_img);
        logoImageView.setImageBitmap(logoImage);

        TextView mediaNameView = findViewById(R.id.ads_leave_blank_media_name);
        mediaNameView.setText(mediaName);
    }

    /**
     * Get layout id
     *
     * @return layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_view_splash_ad_dsp;
    }

    /**
     * Left empty, so this view never pushes a size to mVideoView from here, unlike the other
     * splash views.
     */
    @Override
    protected void setVideoPlayParam() {
    }

    @Override
    protected boolean isVideoFullScreen() {
        return true;
    }

    @Override
    public void setLogoArea(View areaView) {
        AdLog.info(TAG, "The current advertisement does not support setting logo");
    }

    @Override
    public void setLogoArea2(View areaView, int visible) {
        AdLog.info(TAG, "The current advertisement does not support setting logo");
    }

    @Override
    public void setLogoResId(int resId) {
        AdLog.info(TAG, "The current advertisement does not support setting logo");
    }

    @Override
    public void setLogoView(Bitmap bitmap) {
        AdLog.info(TAG, "The current advertisement does not support setting logo");
    }

    @Override
    public void setMediaCopyrightResId(int resId) {
        AdLog.info(TAG, "The current advertisement does not support setting copyright");
    }

    @Override
    public void setMediaCopyrightString(String copyright) {
        AdLog.info(TAG, "The current advertisement does not support setting copyright");
    }

    @Override
    public void setMediaNameResId(int resId) {
        AdLog.info(TAG, "The current advertisement does not support setting name");
    }

    @Override
    public void setMediaNameString(String name) {
        AdLog.info(TAG, "The current advertisement does not support setting name");
    }
    
    /**
     * Empty so that binding shows no flag yet; layoutAd later picks either adFlagView or the base
     * flag.
     */
    @Override
    protected void setAdFlagView(@NonNull BaseAd ad) {
    }
    
    @Override
    protected void setImageView(@NonNull BaseAd ad) {
        super.setImageView(ad);
        // post defers layoutAd to a later main-thread pass, so getWidth and getHeight are read
        // after the view is measured rather than during binding.
        post(() -> bindAd(ad));
    }
    
    /**
     * 执行广告视图的真正绑定
     */
    private void bindAd(@NonNull BaseAd ad) {
        layoutAd(ad);
    }

    private static void setActionLayoutBottomMargin(ViewGroup.MarginLayoutParams params) {
        // A fixed 24 dp bottom margin for the action layout, applied only when the blank strip is
        // shown.
        params.bottomMargin = DimensUtil.dpToPx(24.0F);
    }
    
    private void layoutAd(@NonNull BaseAd ad) {
        // 1. 计算内容区高度
        int containerWidth = getWidth();
        int containerHeight = getHeight();
        // Content height keeps the 1080:1920 ratio at the current width. For a 1080x2340 view:
        // content 1920, strip 420, and 420 ≥ 234 shows a strip 420 px high. For 1080x2000 the
        // strip is 80, and 80 < 200 hides it. The int cast truncates.
        int contentHeight = (int) (containerWidth / DESIGN_WIDTH * DESIGN_HEIGHT);
        // 2. 计算白框高度
        int viewHeight = containerHeight - contentHeight;
        AdLog.info(TAG, "containerWidth:" + containerWidth + ", containerHeight:" + containerHeight + ", viewHeight:"
            + contentHeight + ", spacing:" + viewHeight);
        // 3. 如果白框高度小于SCALE_THRESHOLD的容器高度，则不显示白框
        View viewWeight = findViewById(R.id.ads_leave_blank);
        // A zero-sized view gives 0 ≥ 0 and so takes the strip branch with height 0.
        if (viewHeight >= containerHeight * SCALE_THRESHOLD) {
            bottomInfoLayout.setVisibility(View.GONE);
            viewWeight.setVisibility(View.VISIBLE);
            ViewUtil.setHeight(viewWeight, viewHeight);
            View adActionView = findViewById(R.id.ad_action_layout);
            ViewUtil.updateMarginLayoutParams(adActionView, VerticalSpAdViewDsp1920::setActionLayoutBottomMargin);
            // This view's own flag is shown only when getAdFlag() returns 1, since the base
            // setAdFlagView is not called on this branch.
            adFlagView.setVisibility(ad.getAdFlag() == 1 ? View.VISIBLE : View.GONE);
        } else {
            viewWeight.setVisibility(View.GONE);
            // Calls the base-class flag logic directly, because this class's own override of
            // setAdFlagView is empty.
            super.setAdFlagView(ad);
        }
    
    }
}
