/*
 * Reuses the vertical image layout, its views and its size-based bottom-area choice for video ads;
 * the only change is that hasBottomMediaArea reports false.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 开屏竖版广告视频布局
 */
public class VerticalVideoView extends VerticalImageView {
    public VerticalVideoView(Context context) {
        super(context);
    }

    public VerticalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalVideoView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean hasBottomMediaArea() {
        return false;
    }
}
