/*
 * Wide-format splash view built on BaseSplashAdView. It always inflates the single land layout,
 * reports its height as not adjustable, and does nothing when its size is locked.
 */
package com.hihonor.adsdk.oversea.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.splash.R;

/**
 * 开屏宽幅型样式
 */
public class HorizontalVideoView extends BaseSplashAdView {

    public HorizontalVideoView(Context context) {
        super(context);
    }

    public HorizontalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_splash_oversea_view_ad_land;
    }

    @Override
    protected boolean hasAdjustableHeight() {
        return false;
    }

    /**
     * The override has an empty body, so this view adds no reaction when the size is locked.
     */
    @Override
    protected void onSizeLocked() {

    }
}
