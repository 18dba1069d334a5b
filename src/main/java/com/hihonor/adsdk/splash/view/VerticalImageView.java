package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.PackageUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.ViewUtils;
import com.hihonor.adsdk.splash.R;
import com.hihonor.adsdk.splash.extend.RoundOutlineProvider;

/**
 * 开屏竖版广告图片布局
 */
public class VerticalImageView extends BaseSplashAdView {
    private static final String TAG = "VerticalSpAdView";

    private ViewGroup leaveBlankArea;

    //底部留白区域的媒体版权文本
    private TextView mediaCopyrightView;

    public VerticalImageView(Context context) {
        super(context);
    }

    public VerticalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalImageView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Templates whose blank area depends on the view being tall enough, as tested in
     * showBottomMediaArea.
     */
    private boolean isNarrowTemplate(int creative) {
        return creative == 9 || creative == 10 || creative == 16;
    }

    /**
     * Template 11 shows the blank area whatever the size.
     */
    private boolean isSpecialTemplate(int creative) {
        return creative == 11;
    }

    @Override
    protected void initViews() {
        super.initViews();

        this.leaveBlankArea = (ViewGroup) findViewById(R.id.ads_splash_leave_blank);

        ImageView leaveBlankMediaIcon = (ImageView) findViewById(R.id.ads_splash_leave_blank_media_icon);

        TextView leaveBlankMediaName = (TextView) findViewById(R.id.ads_splash_leave_blank_media_name);

        this.mediaCopyrightView = (TextView) findViewById(R.id.ads_splash_leave_blank_media_copy_right);

        // 设置圆角裁剪
        RoundOutlineProvider roundOutlineProvider = new RoundOutlineProvider(
                ViewUtils.cornerRadius(this.adView, 6.0F));
        if (leaveBlankMediaIcon != null) {
            leaveBlankMediaIcon.setOutlineProvider(roundOutlineProvider);
            leaveBlankMediaIcon.setClipToOutline(true);
        }
        leaveBlankMediaIcon.setImageDrawable(PackageUtils.getAppIcon(getContext()));
        leaveBlankMediaName.setText(PackageUtils.getAppName(getContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_splash_view_ad;
    }

    @Override
    protected boolean hasBottomMediaArea() {
        // Nothing in this class reads this value; it answers the base-class hook, and
        // VerticalVideoView overrides it to false.
        return true;
    }

    @Override
    protected void updateViewVisibility() {
        // The content area goes INVISIBLE rather than GONE, so it keeps its space in the layout
        // while the blank area shows.
        if (showBottomMediaArea()) {
            this.contentArea.setVisibility(View.INVISIBLE);
            this.bottomBar.setVisibility(View.GONE);
            this.leaveBlankArea.setVisibility(View.VISIBLE);
        } else {
            this.contentArea.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.VISIBLE);
            this.leaveBlankArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMediaCopyrightResId(int resId) {
        AdLogger.d(TAG, "setMediaCopyrightResId");
        this.mediaCopyrightView.setText(resId);
        this.mediaCopyrightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMediaCopyrightString(String copyright) {
        AdLogger.d(TAG, "setMediaCopyrightString");
        this.mediaCopyrightView.setText(copyright);
        this.mediaCopyrightView.setVisibility(View.VISIBLE);
    }

    protected boolean showBottomMediaArea() {
        // Without an ad there is no template to judge, so the normal layout is kept.
        if (baseAd == null) {
            AdLogger.d(TAG, "showBottomMediaArea baseAd is null");
            return false;
        }
        int creativeTemplateId = baseAd.getCreativeTemplateId();
        AdLogger.d(TAG, "showBottomMediaArea creativeTemplateId is " + creativeTemplateId + ".");
        if (isSpecialTemplate(creativeTemplateId)) {
            return true;
        }

        boolean shouldShow = false;
        int w = this.getWidth();
        int h = this.getHeight();
        AdLogger.d(TAG, "showBottomMediaArea w,h = " + w + "," + h);
        // A zero width or height means the view is not laid out yet, so the answer is false, and a
        // later call after layout can give a different result.
        if (w != 0 && h != 0) {
            if (isNarrowTemplate(creativeTemplateId)) {
                // Shows the area when height exceeds 2.15 times width: at width 1080 the limit is
                // 2322, so height 2400 shows it and 2200 does not.
                if ((w * 2.15f) < (h * 1.0f)) {
                    shouldShow = true;
                }
                AdLogger.d(TAG, "\u663e\u793a\u5e95\u90e8\u7559\u767d\u533a\u57df\uff08width,height\u5c0f\u4e8e\u201c1/2.15\u201d\uff09= " + shouldShow);
            }
        }

        // Template ids other than 9, 10, 11 and 16 always end here with false.
        return shouldShow;
    }
}
