/*
 * Abstract LinearLayout base for the indicator views. All four constructors funnel into the
 * four-argument one, so subclasses get one initialization path. It also gives two helpers that
 * make the whole view fully opaque or fully transparent. The touch overrides only delegate to
 * LinearLayout, which leaves a single hook for subclasses to extend.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 指示器视图基类。
 */
public abstract class BaseIndicatorView extends LinearLayout {
    /**
     * Built from getClass() at construction, so it holds the concrete subclass name, for example
     * "HnSelectedIndicator", not the base class name.
     */
    protected final String TAG = getClass().getSimpleName();

    public BaseIndicatorView(Context context) {
        this(context, null);
    }

    public BaseIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setAlphaToOne() {
        setAlpha(1.0f);
    }

    public void setAlphaToZero() {
        setAlpha(0.0f);
    }

}
