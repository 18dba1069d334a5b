/*
 * Splash view for a horizontal image ad. Its only own behaviour is choosing a layout by screen
 * orientation; everything else comes from BaseOverseaSplashView.
 */
package com.hihonor.adsdk.oversea.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.utils.LocaleUtils;
import com.hihonor.adsdk.oversea.splash.R;

/**
 * Horizontal image
 */
public class HorizontalScreenHorizontalImageView extends BaseOverseaSplashView {

    private static final String TAG = "HorizontalScreenHorizontalImageView";

    public HorizontalScreenHorizontalImageView(Context context) {
        super(context);
    }

    public HorizontalScreenHorizontalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScreenHorizontalImageView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // In portrait the plain horizontal-image layout is returned, otherwise the _land variant.
        // The check runs on every call, so the result follows the orientation at the moment the
        // layout is requested.
        if (LocaleUtils.isPortrait()) {
            return R.layout.honor_ads_splash_oversea_view_ad_horizontal_image;
        }
        return R.layout.honor_ads_splash_oversea_view_ad_horizontal_image_land;
    }

}
