/*
 * Rounds the corners of a FrameLayout's content by delegating to a RadiusHelper. Each constructor
 * attaches the helper to this view; the radius setters forward pixel values to it; and
 * dispatchDraw has it clip the canvas before children are drawn.
 */
package com.hihonor.adsdk.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.util.RadiusHelper;

/**
 * 带圆角的FrameLayout
 */

public class RadiusFrameLayout extends FrameLayout {

    private static final String TAG_LOG = "RadiusFrameLayout";

    /**
     * Holds the corner values and clip logic; created per view so layouts never share corner
     * state.
     */
    private final RadiusHelper mRadiusHelper = new RadiusHelper();

    public RadiusFrameLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public RadiusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RadiusFrameLayout(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Runs from every constructor so the helper is bound before any setter or draw call.
        mRadiusHelper.attach(this);
    }

    /**
     * 设置各个角的圆角值
     *
     * @param radiusArray 圆角值数组，单位px
     */
    public void setRadius(float[] radiusArray) {
        mRadiusHelper.setRadius(radiusArray);
    }

    /**
     * 设置相同的圆角值
     *
     * @param radius 圆角值，单位px
     */
    public void setRadius(float radius) {
        mRadiusHelper.setRadius(radius);
    }

    /**
     * 设置左侧的圆角值
     *
     * @param leftRadius 圆角值，单位px
     */
    public void setLeftRadius(float leftRadius) {
        mRadiusHelper.setLeftRadius(leftRadius);
    }

    /**
     * 设置右侧的圆角值
     *
     * @param rightRadius 圆角值，单位px
     */
    public void setRightRadius(float rightRadius) {
        mRadiusHelper.setRightRadius(rightRadius);
    }

    /**
     * 设置顶部的圆角值
     *
     * @param topRadius 圆角值，单位px
     */
    public void setTopRadius(float topRadius) {
        mRadiusHelper.setTopRadius(topRadius);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clipping must precede super.dispatchDraw so children are drawn inside the rounded shape;
        // the layout's own background is drawn earlier in View.draw and is not affected by this
        // clip.
        mRadiusHelper.clip(this, canvas);
        super.dispatchDraw(canvas);
    }
}
