/*
 * A ConstraintLayout with one corner radius. setRadius stores the radius and passes it to a
 * RadiusHelper, which clips the children in dispatchDraw. It also rounds an existing
 * GradientDrawable background. setSolidColor reuses the stored radius, so the background matches
 * the clip in either call order.
 */
package com.hihonor.adsdk.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.util.RadiusHelper;

/**
 * A ConstraintLayout with rounded corners: its content is clipped to the radius, and a solid color set
 * through setSolidColor is drawn as a rounded background.
 */
public class RadiusConstrainLayout extends ConstraintLayout {
    private final RadiusHelper mRadiusHelper = new RadiusHelper();

    /**
     * Kept so that a background made by a later setSolidColor gets the same radius; it stays 0
     * until setRadius runs.
     */
    private float mRadius;

    public RadiusConstrainLayout(@NonNull Context context) {
        super(context);
        mRadiusHelper.attach(this);
    }

    public RadiusConstrainLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mRadiusHelper.attach(this);
    }

    public RadiusConstrainLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadiusHelper.attach(this);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        mRadiusHelper.setRadius(radius);
        // mutate gives this view its own drawable state, so other views that share the drawable
        // keep their corners.
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground().mutate()).setCornerRadius(radius);
        }
    }

    public void setSolidColor(int color) {
        // A GradientDrawable background is recolored in place; any other background, or none, is
        // replaced by a new GradientDrawable.
        GradientDrawable drawable = getBackground() instanceof GradientDrawable
                ? (GradientDrawable) getBackground().mutate() : new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(mRadius);
        setBackground(drawable);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The clip is set before the children draw, so they are cut at the corners. The background
        // is drawn earlier, outside this clip, which is why setRadius rounds it separately.
        mRadiusHelper.clip(this, canvas);
        super.dispatchDraw(canvas);
    }
}
