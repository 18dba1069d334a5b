package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the search bar that sits over the list: with blur on, the content that scrolls under
 * it is to be seen blurred through it. The blur engine of the vendor's devices is not here, so the
 * container keeps the flag and shows its children over its own background.
 */
public class HwImmersiveModeLayout extends FrameLayout {
    private boolean blurEnable;

    public HwImmersiveModeLayout(Context context) {
        this(context, null);
    }

    public HwImmersiveModeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwImmersiveModeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlurEnable(boolean enable) {
        if (blurEnable != enable) {
            blurEnable = enable;
            invalidate();
        }
    }
}
