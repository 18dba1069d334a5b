package com.hihonor.android.magicui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.magicui.databinding.WallpaperGuideBinding;

import unnamed.ForwardingCallback;

/**
 * The first-use guide over the wallpaper detail (layout wallpaper_guide: two hint images). It shows
 * until the user touches the preview, then goes away for good. Its hints keep clear of the
 * navigation bar.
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
        ViewCompat.setOnApplyWindowInsetsListener(this, new ForwardingCallback(this, 17));
    }

    /** The guide's bottom is padded by the navigation bar's height; the insets go on unconsumed. */
    public static WindowInsetsCompat handleWindowInsets(WallpaperGuide guide, View view, WindowInsetsCompat insets) {
        int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        return insets;
    }

    public void dismissGuide() {
        setVisibility(GONE);
        removeView(binding.getRoot());
    }
}
