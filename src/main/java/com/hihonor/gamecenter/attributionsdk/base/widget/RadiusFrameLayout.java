/*
 * Clips the layout's children to a rounded rectangle the size of its measured bounds. The radii
 * are eight values in the order Path.addRoundRect uses, an x and y radius for each corner. The
 * clip is applied in dispatchDraw, so the layout's own background is not clipped.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public class RadiusFrameLayout extends FrameLayout {

    /**
     * All zeros by default, which gives square corners.
     */
    private float[] mRadius = new float[8];

    public RadiusFrameLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Writes into the current array, so an array handed to setRadius(float[]) is overwritten too.
     */
    public void setRadius(float radius) {
        for (int i = 0; i < mRadius.length; i++) {
            mRadius[i] = radius;
        }
    }

    public RadiusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float[] radius) {
        // Null or any length other than eight is ignored and the previous radii stay.
        if (radius == null || radius.length != 8) {
            return;
        }
        // Stored by reference; later changes to the caller's array show on the next draw.
        mRadius = radius;
    }

    public RadiusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        path.addRoundRect(
            new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()),
            mRadius,
            Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }
}
