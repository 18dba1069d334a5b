package com.hihonor.shadowlibrary;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A frame that casts a soft shadow around its content (the H5 container's "network settings"
 * button). The shadow is the platform elevation shadow of a rounded outline, with the padding
 * that leaves room for it.
 */
public class ShadowLayout extends FrameLayout {
    private static final float CORNER_RADIUS_DP = 16f;

    private static final float ELEVATION_DP = 4f;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float density = context.getResources().getDisplayMetrics().density;
        final float radius = CORNER_RADIUS_DP * density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                // An outline of alpha 0 casts no shadow; the theme sets how dark the shadow is.
                outline.setAlpha(1f);
            }
        });
        setClipToOutline(false);
        setElevation(ELEVATION_DP * density);
    }
}
