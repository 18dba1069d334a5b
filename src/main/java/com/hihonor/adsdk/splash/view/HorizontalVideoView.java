/*
 * Landscape splash ad view: it inflates the landscape layout, reports a non-vertical layout to
 * BaseSplashAdView and does nothing extra after binding.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.splash.R;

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
        return R.layout.honor_ads_splash_view_ad_land;
    }

    @Override
    protected void onBindFinished() {

    }

    @Override
    protected boolean isVerticalLayout() {
        return false;
    }
}
