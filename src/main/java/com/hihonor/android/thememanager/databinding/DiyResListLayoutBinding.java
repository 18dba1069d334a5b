/*
 * Holds typed references to three views: a gradient blur top container, a toolbar and a
 * transparent pattern. The static inflate overloads create the view tree, and bind wraps an
 * existing one. All of them pass through ViewDataBinding with one shared layout id. The overloads
 * that omit the component pass DataBindingUtil.getDefaultComponent(). Only the constructor sets
 * the three final fields.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;

public abstract class DiyResListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HnGradientBlurTopContainer gradientBlurTopContainer;
    @NonNull
    public final ThemeToolBar toolBarDiy;
    @NonNull
    public final HnTransparentPattern transparentPattern;

    @NonNull
    public static DiyResListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiyResListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // With parent null and attachToParent false, the root comes back detached and with no
        // parent layout parameters applied. The caller decides where to add it.
        return (DiyResListLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558677, null, false, component);
    }

    @NonNull
    public static DiyResListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiyResListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true, the root is added to viewGroup, and the binding for the
        // inflated layout is still what is returned.
        return (DiyResListLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558677, viewGroup, attachToParent, component);
    }

    public static DiyResListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiyResListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Use this form when the views already exist. It creates a binding over them instead of
        // inflating again.
        return (DiyResListLayoutBinding) ViewDataBinding.bind(component, view, 2131558677);
    }

    /**
     * Parameter names differ from field names: themeToolBar becomes toolBarDiy and
     * hnTransparentPattern becomes transparentPattern. All types are distinct, so order errors do
     * not compile.
     */
    protected DiyResListLayoutBinding(Object component, View view,
            HnGradientBlurTopContainer gradientBlurTopContainer, ThemeToolBar themeToolBar,
            HnTransparentPattern hnTransparentPattern) {
        // Tells ViewDataBinding to track no observable local fields.
        super(component, view, 0);
        this.gradientBlurTopContainer = gradientBlurTopContainer;
        this.toolBarDiy = themeToolBar;
        this.transparentPattern = hnTransparentPattern;
    }
}
