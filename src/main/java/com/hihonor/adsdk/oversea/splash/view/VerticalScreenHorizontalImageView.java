/*
 * Splash ad view whose only difference from BaseOverseaSplashView is the horizontal-image layout
 * it returns from getLayoutId. All other behaviour, including how that layout is used, comes from
 * the base class.
 */
package com.hihonor.adsdk.oversea.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.splash.R;

/**
 * 竖屏横幅图：素材宽大于高
 *
 */
public class VerticalScreenHorizontalImageView extends BaseOverseaSplashView {
    private static final String LOG_TAG = "VerticalScreenHorizontalImageView";

    public VerticalScreenHorizontalImageView(Context context) {
        super(context);
    }

    public VerticalScreenHorizontalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScreenHorizontalImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_splash_oversea_view_ad_horizontal_image;
    }
}
