package com.hihonor.adsdk.oversea.splash.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.utils.MediaResourceUtils;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.DpUtils;
import com.hihonor.adsdk.oversea.splash.R;
import com.hihonor.adsdk.splash.extend.RoundOutlineProvider;

import unnamed.MultiFunctionAdapter;

public class VerticalImageView extends BaseSplashAdView {
    private static final String LOG_TAG = "VerticalSpAdView";

    private ViewGroup leaveBlankView;

    private TextView mediaCopyrightView;

    public VerticalImageView(Context context) {
        super(context);
    }

    public VerticalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Templates 9, 10 and 16 may show the blank area, but only when the aspect-ratio test in
     * showBottomMediaArea passes.
     */
    private boolean isLeaveBlankTemplate(int creativeTemplateId) {
        return (creativeTemplateId == 9)
            || (creativeTemplateId == 10)
            || (creativeTemplateId == 16);
    }

    /**
     * Template 11 shows the bottom area whatever the view size.
     */
    private boolean isTemplate11(int creativeTemplateId) {
        return (creativeTemplateId == 11);
    }

    @Override
    protected void initViews() {
        // Called first so that inherited fields are set before this view's own lookups. The layout
        // must contain the blank-area ids, or the icon setup below fails on a null view.
        super.initViews();

        leaveBlankView = findViewById(R.id.ads_splash_leave_blank);

        ImageView mediaIconView = findViewById(R.id.ads_splash_leave_blank_media_icon);
        TextView mediaNameView = findViewById(R.id.ads_splash_leave_blank_media_name);
        mediaCopyrightView = findViewById(R.id.ads_splash_leave_blank_media_copy_right);
        // Clips the icon to a rounded outline with a 6 dp corner radius.
        mediaIconView.setOutlineProvider(new RoundOutlineProvider(DpUtils.dpToPx(context, 6.0F)));
        mediaIconView.setClipToOutline(true);
        Drawable mediaIcon = MediaResourceUtils.getMediaIcon(getContext());
        mediaIconView.setImageDrawable(mediaIcon);
        CharSequence mediaNameString = MediaResourceUtils.getMediaName(getContext());
        mediaNameView.setText(mediaNameString);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_splash_oversea_view_ad;
    }

    @Override
    protected boolean isMediaAreaEnabled() {
        return true;
    }

    @Override
    protected void updateMediaVisibility() {
        // With the bottom area shown, the media info becomes INVISIBLE and keeps its layout space,
        // while the logo becomes GONE and gives its space up.
        if (showBottomMediaArea()) {
            mediaInfoView.setVisibility(View.INVISIBLE);

            mediaLogoView.setVisibility(View.GONE);
            leaveBlankView.setVisibility(View.VISIBLE);
        } else {
            mediaInfoView.setVisibility(View.VISIBLE);

            mediaLogoView.setVisibility(View.VISIBLE);
            leaveBlankView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMediaCopyrightResId(int mediaCopyrightResId) {
        Logger2.info(LOG_TAG, "setMediaCopyrightResId");
        mediaCopyrightView.setText(mediaCopyrightResId);
        mediaCopyrightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMediaCopyrightString(String mediaCopyrightString) {
        Logger2.info(LOG_TAG, "setMediaCopyrightString");
        mediaCopyrightView.setText(mediaCopyrightString);
        mediaCopyrightView.setVisibility(View.VISIBLE);
    }

    /**
     * 是否显示底部媒体区
     *
     * @return true显示，false隐藏
     */
    protected boolean showBottomMediaArea() {
        if (baseAd == null) {
            Logger2.info(LOG_TAG, "showBottomMediaArea baseAd is null");
            return false;
        }

        // A null baseAd has already returned false, so the template id is read only for a loaded
        // ad.
        int creativeTemplateId = baseAd.getCreativeTemplateId();
        Logger2.info(LOG_TAG,
            MultiFunctionAdapter.concatWithInt(creativeTemplateId, "showBottomMediaArea creativeTemplateId is ", "."));

        // 刊例是11的需要显示底部媒体区
        if (isTemplate11(creativeTemplateId)) {
            return true;
        }

        // 根据宽高比例判断是否要显示底部媒体区域
        int w = getWidth();
        int h = getHeight();
        Logger2.info(LOG_TAG, MultiFunctionAdapter.concat(w, h, "showBottomMediaArea w,h = ", ","));
        // 没有宽度或者高度时，显示原样
        if (w == 0 || h == 0) {
            return false;
        }

        boolean isShow = false;
        // 符合短边长边比的才显示品牌留白安全区
        if (isLeaveBlankTemplate(creativeTemplateId)) {
            Logger2.info(LOG_TAG, "显示底部留白区域（width,height小于“1/2.15”）= "
                + (w * 2.15F < h * 1.0F));
            // Example: w = 1080 and h = 2400 gives 1080 × 2.15 = 2322 < 2400, so the area is
            // shown; with h = 2200 it is not.
            isShow = (w * 2.15F < h * 1.0F);
        }

        return isShow;
    }
}
