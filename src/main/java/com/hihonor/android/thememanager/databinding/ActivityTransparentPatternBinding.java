/*
 * Gives typed, final references to a content frame, top and bottom blur containers, a transparent
 * pattern view and a toolbar in one layout. The bottom container is a nested binding for an
 * included layout. Every static bind or inflate overload resolves to ViewDataBinding with one
 * fixed layout resource id, and the short forms supply DataBindingUtil.getDefaultComponent(). The
 * class has no bindable variable, so nothing is set on it after creation.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;

public abstract class ActivityTransparentPatternBinding extends ViewDataBinding {
    @NonNull
    public final ThemeBlurBottomContainerBinding blurBottomContainer;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final HnGradientBlurTopContainer blurTopContainer;

    @NonNull
    public final ThemeToolBar toolBar;

    @NonNull
    public final HnTransparentPattern transparentPattern;

    protected ActivityTransparentPatternBinding(Object bindingComponent, View view,
            ThemeBlurBottomContainerBinding blurBottomContainer, FrameLayout frameLayout,
            HnTransparentPattern hnTransparentPattern, HnGradientBlurTopContainer hnGradientBlurTopContainer, ThemeToolBar themeToolBar) {
        // Tells ViewDataBinding to reserve one observable local field slot for this binding.
        super(bindingComponent, view, 1);
        // The included layout arrives as an already built binding, so its own views are reached
        // through this field, not directly.
        this.blurBottomContainer = blurBottomContainer;
        this.contentFrame = frameLayout;
        this.transparentPattern = hnTransparentPattern;
        this.blurTopContainer = hnGradientBlurTopContainer;
        this.toolBar = themeToolBar;
    }

    public static ActivityTransparentPatternBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTransparentPatternBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Fills in the default binding component and forwards to the deprecated four-argument
        // overload.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTransparentPatternBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an existing root view instead of inflating, using the same layout resource id as
        // the inflate overloads.
        return (ActivityTransparentPatternBinding)ViewDataBinding.bind(component, view, 2131558507);
    }

    @Deprecated
    @NonNull
    public static ActivityTransparentPatternBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (ActivityTransparentPatternBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558507, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivityTransparentPatternBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTransparentPatternBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        // Passes a null parent and forces attachToParent to false, because there is no ViewGroup
        // to attach to.
        return (ActivityTransparentPatternBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558507, null, false, component);
    }
}
