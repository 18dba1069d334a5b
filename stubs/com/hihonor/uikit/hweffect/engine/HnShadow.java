// Stand-in for the vendor UI kit's view shadow (com.hihonor.uikit.hweffect.engine.HnShadow): draws a soft
// shadow under a rounded rectangle of the view's size, with an elevation and a horizontal offset.
package com.hihonor.uikit.hweffect.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HnShadow {
    private static final float ELEVATION_DP = 8f;
    private static final float CORNER_DP = 16f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final boolean showShadow;
    private final float elevation;
    private final float corner;
    private float offsetX;

    public HnShadow(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(view, attrs, defStyleAttr, defStyleRes, true);
    }

    public HnShadow(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes, boolean showShadow) {
        float density = view.getResources().getDisplayMetrics().density;
        this.showShadow = showShadow;
        this.elevation = ELEVATION_DP * density;
        this.corner = CORNER_DP * density;
        paint.setColor(Color.TRANSPARENT);
        paint.setShadowLayer(elevation, 0f, elevation / 2f, Color.argb(0x33, 0, 0, 0));
    }

    public boolean isShowShadow() {
        return showShadow;
    }

    public float getShadowElevation() {
        return elevation;
    }

    public float getShadowOffsetX() {
        return offsetX;
    }

    public void setShadowOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    /** The shadowed rectangle is the view's size (w x h). */
    public void onApplyViewSize(int w, int h) {
        bounds.set(offsetX, 0f, offsetX + w, h);
    }

    public void onDraw(Canvas canvas) {
        if (showShadow && !bounds.isEmpty()) {
            canvas.drawRoundRect(bounds, corner, corner, paint);
        }
    }
}
