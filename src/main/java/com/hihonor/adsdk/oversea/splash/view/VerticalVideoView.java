/*
 * Vertical video splash ad view that reuses VerticalImageView unchanged, apart from disabling the
 * media area.
 */
package com.hihonor.adsdk.oversea.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 竖屏视频广告
 *
 */
public class VerticalVideoView extends VerticalImageView {
    public VerticalVideoView(Context context) {
        super(context);
    }

    public VerticalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides the true returned by VerticalImageView; the bottom blank-area logic is still
     * inherited.
     */
    @Override
    protected boolean isMediaAreaEnabled() {
        return false;
    }
}
