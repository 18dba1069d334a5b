package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that clips what it draws to a rounded rectangle: the view's bounds, less the insets
 * an animation sets, with the given corner radius.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    private final RectF clipRect = new RectF();

    private float cornerRadius;

    private float insetLeft;

    private float insetTop;

    private float insetRight;

    private float insetBottom;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        setCornerRadius((float) radius);
    }

    /**
     * Clips to the bounds inset by the given distances, with the given corner radius.
     */
    public void setPaddingRadius(float left, float top, float right, float bottom, float radius) {
        insetLeft = left;
        insetTop = top;
        insetRight = right;
        insetBottom = bottom;
        cornerRadius = radius;
        invalidate();
    }

    /**
     * As setPaddingRadius, and also clips the topToScreen pixels above the inset top: the part of
     * the image that has moved under the screen's top content on its way to a thumbnail.
     */
    public void setRecentTop(float left, float top, float right, float bottom, int topToScreen, float radius) {
        setPaddingRadius(left, top + topToScreen, right, bottom, radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius <= 0 && insetLeft == 0 && insetTop == 0 && insetRight == 0 && insetBottom == 0) {
            super.onDraw(canvas);
            return;
        }
        clipRect.set(insetLeft, insetTop, getWidth() - insetRight, getHeight() - insetBottom);
        clipPath.reset();
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
