/*
 * Wraps an online wallpaper preview layout and keeps typed references to four plain views, a
 * FrameLayout and a RelativeLayout; there is no view model. The static bind and inflate overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated forms. Those
 * hand the shared layout constant to ViewDataBinding and cast the result to this type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class OnlineWallpaperPreviewLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final View thirdView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final View fourthView;

    @NonNull
    public final RelativeLayout relativeLayout;

    public static OnlineWallpaperPreviewLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnlineWallpaperPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OnlineWallpaperPreviewLayoutBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // bind attaches to an already inflated view instead of creating one. It uses the same
        // constant as the inflateInternal calls, so bind and inflate agree on the layout.
        return (OnlineWallpaperPreviewLayoutBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131559561);
    }

    @Deprecated
    @NonNull
    public static OnlineWallpaperPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToParent, @Nullable Object dataBindingComponent) {
        // With attachToParent true the preview tree is added to root. With false, root only
        // provides layout params and the returned view is unattached.
        return (OnlineWallpaperPreviewLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559561, root, attachToParent, dataBindingComponent);
    }

    protected OnlineWallpaperPreviewLayoutBinding(Object c, View view, View firstView,
                                                  View secondView, View thirdView, FrameLayout frameLayout, View fourthView,
                                                  RelativeLayout relativeLayout) {
        // Zero observable fields are registered with the base class. The six views are stored in
        // final fields in parameter order, and the four plain views are told apart only by field
        // name.
        super(c, view, 0);
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.frameLayout = frameLayout;
        this.fourthView = fourthView;
        this.relativeLayout = relativeLayout;
    }

    @NonNull
    public static OnlineWallpaperPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OnlineWallpaperPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable Object dataBindingComponent) {
        // Root is fixed to null with no attachment, so the caller must add the returned preview
        // view to a container itself.
        return (OnlineWallpaperPreviewLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559561, null, false, dataBindingComponent);
    }
}
