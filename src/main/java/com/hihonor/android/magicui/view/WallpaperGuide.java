package com.hihonor.android.magicui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.hihonor.android.magicui.databinding.WallpaperGuideBinding;

/**
 * The first-use guide over the wallpaper detail (layout wallpaper_guide: two hint images). It shows
 * until the user touches the preview, then goes away for good.
 */
public class WallpaperGuide extends FrameLayout {
    private final WallpaperGuideBinding binding;

    public WallpaperGuide(Context context) {
        this(context, null);
    }

    public WallpaperGuide(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = WallpaperGuideBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void dismissGuide() {
        setVisibility(GONE);
        removeView(binding.getRoot());
    }
}
