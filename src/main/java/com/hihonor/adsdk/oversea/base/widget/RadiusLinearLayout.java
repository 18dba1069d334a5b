/*
 * Rounds the corners of a LinearLayout's content. setRadius stores the radius and asks for a
 * redraw, and every dispatchDraw after that clips the canvas to a rounded rectangle the size of
 * the view before the children are drawn.
 */
package com.hihonor.adsdk.oversea.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A LinearLayout with rounded corners: its content is clipped to the radius set by setRadius.
 */
public class RadiusLinearLayout extends LinearLayout {
    private final Path mClipPath = new Path();

    private final RectF mRect = new RectF();

    private float mRadius;

    public RadiusLinearLayout(@NonNull Context context) {
        super(context);
        // Clears the will-not-draw flag that ViewGroups set by default, so the layout's own draw
        // pass runs too.
        setWillNotDraw(false);
    }

    public RadiusLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public RadiusLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        // Asks for a redraw so the new radius applies on the next frame; a radius of 0 or less
        // means no clip.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mRadius > 0) {
            // The clip is rebuilt from getWidth and getHeight on every frame. For example, 300x120
            // with radius 12 gives 12px arcs at all four corners.
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        // The children are drawn inside the clip; the background was drawn earlier and stays
        // square.
        super.dispatchDraw(canvas);
    }
}
