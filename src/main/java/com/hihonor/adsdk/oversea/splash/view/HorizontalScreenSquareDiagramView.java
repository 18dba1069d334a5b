/*
 * Splash view for a square-image template. It picks its layout from the large-fold full-screen
 * check and keeps the bottom media area shown, while the fold views return false for it.
 */
package com.hihonor.adsdk.oversea.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.splash.R;

/**
 * Square diagram displays template type views
 */
public class HorizontalScreenSquareDiagramView extends BaseOverseaSplashView {

    private static final String TAG = "HorizontalScreenSquareDiagramView";

    public HorizontalScreenSquareDiagramView(Context context) {
        super(context);
    }

    public HorizontalScreenSquareDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScreenSquareDiagramView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Only the large-fold full-screen state gets the square layout. Whenever this check is
        // false, the _land layout is used instead.
        if (isBigFoldingScreenFull()) {
            return R.layout.honor_ads_splash_oversea_view_ad_square_diagram;
        }
        return R.layout.honor_ads_splash_oversea_view_ad_square_diagram_land;
    }

    @Override
    protected boolean showBottomMediaArea() {
        return true;
    }

}
