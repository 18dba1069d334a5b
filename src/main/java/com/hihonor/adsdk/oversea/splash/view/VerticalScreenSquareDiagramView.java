/*
 * Splash ad view for square creatives. Through the base class hooks, it supplies the
 * square-diagram layout and enables the info views; everything else is inherited from
 * BaseOverseaSplashView.
 */
package com.hihonor.adsdk.oversea.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.splash.R;

public class VerticalScreenSquareDiagramView extends BaseOverseaSplashView {
    private static final String LOG_TAG = "VerticalScreenSquareDiagramView";

    public VerticalScreenSquareDiagramView(Context context) {
        super(context);
    }

    public VerticalScreenSquareDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScreenSquareDiagramView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_splash_oversea_view_ad_square_diagram;
    }

    /**
     * Opts this variant in to the base class's info views.
     */
    @Override
    protected boolean isInfoViewsEnabled() {
        return true;
    }

}
