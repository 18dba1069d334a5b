/*
 * Exposes the two images and the ConstraintLayout of the wallpaper_guide layout as final fields of
 * a data binding that tracks no observable data. Callers get an instance from bind, for a view
 * already inflated from this layout, or from inflate, which creates the views. The overloads
 * without a component hand DataBindingUtil's default component to the deprecated ones, which call
 * ViewDataBinding with the layout id and cast the result.
 */
package com.hihonor.android.magicui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;


public abstract class WallpaperGuideBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView firstImage;

    @NonNull
    public final HwImageView secondImage;

    /**
     * This field is separate from getRoot(), which returns the view passed to super; it holds the
     * ConstraintLayout given as the last constructor argument.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * firstImageView and secondImageView share a type, so swapping them compiles but exchanges the
     * two fields.
     */
    protected WallpaperGuideBinding(Object component, View view, HwImageView firstImageView,
                                    HwImageView secondImageView, ConstraintLayout constraintLayout) {
        super(component, view, 0);
        this.firstImage = firstImageView;
        this.secondImage = secondImageView;
        this.root = constraintLayout;
    }

    public static WallpaperGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WallpaperGuideBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true the root joins viewGroup at once; with false the caller adds it
        // later.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WallpaperGuideBinding bind(@NonNull View view, @Nullable Object component) {
        return (WallpaperGuideBinding) ViewDataBinding.bind(component, view, R.layout.wallpaper_guide);
    }

    @Deprecated
    @NonNull
    public static WallpaperGuideBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (WallpaperGuideBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.wallpaper_guide, viewGroup, attachToParent, component);
    }

    @NonNull
    public static WallpaperGuideBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WallpaperGuideBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                @Nullable Object component) {
        // Fixed to a null parent and no attaching, so the caller places the returned root itself.
        return (WallpaperGuideBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.wallpaper_guide, null, false, component);
    }
}
