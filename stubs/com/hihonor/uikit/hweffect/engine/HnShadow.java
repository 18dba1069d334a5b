// Stand-in for the vendor UI kit's shadow engine (com.hihonor.uikit.hweffect, no registry serves
// it): draws a soft rounded-rect drop shadow behind a view. With the four-argument constructor the
// view's own elevation sizes the shadow (none without elevation); the five-argument one with
// false uses a fixed 8dp shadow.
package com.hihonor.uikit.hweffect.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HnShadow {
    private static final float DEFAULT_ELEVATION_DP = 8f;
    private static final int SHADOW_COLOR = Color.argb(0x33, 0, 0, 0);

    private final View mView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mElevation;
    private float mOffsetY;
    private boolean mShowShadow;
    private int mBaseType;

    public HnShadow(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(view, attrs, defStyleAttr, defStyleRes, true);
    }

    public HnShadow(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes, boolean useViewElevation) {
        mView = view;
        float density = view.getResources().getDisplayMetrics().density;
        mElevation = useViewElevation ? view.getElevation() : DEFAULT_ELEVATION_DP * density;
        mShowShadow = mElevation > 0;
        mOffsetY = mElevation / 2;
        mPaint.setColor(Color.WHITE);
        updatePaint();
    }

    private void updatePaint() {
        if (mElevation > 0) {
            mPaint.setShadowLayer(mElevation, 0, mOffsetY, SHADOW_COLOR);
        } else {
            mPaint.clearShadowLayer();
        }
    }

    public boolean isShowShadow() {
        return mShowShadow;
    }

    public void setShowShadow(boolean show) {
        mShowShadow = show;
        mView.invalidate();
    }

    public float getShadowElevation() {
        return mElevation;
    }

    public float getShadowOffsetX() {
        return 0f;
    }

    /** The kind of surface the shadow lies under (0: blurred); the shadow looks the same here. */
    public void setShadowBaseType(int type) {
        mBaseType = type;
        mView.invalidate();
    }

    public void onApplyViewSize(int width, int height) {
        mBounds.set(0, 0, width, height);
    }

    public void onDraw(Canvas canvas) {
        if (!mShowShadow || mBounds.isEmpty()) {
            return;
        }
        float r = mElevation;
        canvas.drawRoundRect(mBounds, r, r, mPaint);
    }
}
