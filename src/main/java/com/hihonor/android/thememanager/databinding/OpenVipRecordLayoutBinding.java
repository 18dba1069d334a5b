/*
 * Exposes the widgets of one inflated layout as final fields and offers static factories that
 * either inflate that layout or attach to a view already inflated from it. Each overload without a
 * component argument fills in DataBindingUtil.getDefaultComponent() and forwards to a deprecated
 * overload that takes the component explicitly. Those overloads call the ViewDataBinding helpers
 * with one shared layout constant. The constructor is protected, so instances come from a concrete
 * subclass that those helpers create, passing the looked-up views in its parameter order.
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
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * Data binding for the open VIP record layout.
 */
public abstract class OpenVipRecordLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ThemeBlurBottomContainerBinding blurBottomContainer;

    @NonNull
    public final HnGradientBlurTopContainer gradientBlurTopContainer;

    @NonNull
    public final HwRecyclerView recyclerView;

    @NonNull
    public final HnTransparentPattern transparentPattern;

    @NonNull
    public final ThemeToolBar toolBar;

    protected OpenVipRecordLayoutBinding(
        Object _bindingComponent, View _root,
        ThemeBlurBottomContainerBinding blurBottomContainer,
        HnTransparentPattern transparentPattern, ThemeToolBar toolbar,
        HwRecyclerView recyclerView, HnGradientBlurTopContainer gradientBlurTopContainer) {
        // The third argument is the base class's count of locally observed fields: 1 here, while
        // the other bindings in this package pass 0.
        super(_bindingComponent, _root, 1);
        this.blurBottomContainer = blurBottomContainer;
        this.transparentPattern = transparentPattern;
        this.toolBar = toolbar;
        this.recyclerView = recyclerView;
        this.gradientBlurTopContainer = gradientBlurTopContainer;
    }

    @NonNull
    public static OpenVipRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component last registered through DataBindingUtil.setDefaultComponent, so
        // callers never handle one themselves.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OpenVipRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OpenVipRecordLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OpenVipRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All three deprecated factories use this same layout constant; if one changed without the
        // others, inflate and bind would disagree about which layout this binding belongs to.
        return (OpenVipRecordLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559562, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static OpenVipRecordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (OpenVipRecordLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559562, null, false, component);
    }

    @Deprecated
    public static OpenVipRecordLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (OpenVipRecordLayoutBinding) ViewDataBinding.bind(component, view, 2131559562);
    }
}
