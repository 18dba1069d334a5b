package com.hihonor.android.magicui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R$layout;

import unnamed.oi0;

/**
 * Typed holder for R$layout.layout_side_tabbar_rank. Its field types match
 * LayoutSideTabbarBinding, but the two types are not interchangeable.
 */
public abstract class LayoutSideTabbarRankBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout tabbarRankFrame;
    @NonNull
    public final RelativeLayout tabbarRankLayout;

    public static LayoutSideTabbarRankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSideTabbarRankBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Delegates with the DataBindingUtil default component. viewGroup may be null.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSideTabbarRankBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast throws ClassCastException if the returned binding is not a
        // LayoutSideTabbarRankBinding.
        return (LayoutSideTabbarRankBinding) ViewDataBinding.i(view, R$layout.layout_side_tabbar_rank, obj);
    }

    @Deprecated
    @NonNull
    public static LayoutSideTabbarRankBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (LayoutSideTabbarRankBinding) ViewDataBinding.m(layoutInflater, viewGroup, attachToParent,
                R$layout.layout_side_tabbar_rank, obj);
    }

    @NonNull
    public static LayoutSideTabbarRankBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSideTabbarRankBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // The parent is null and attachToParent is false, so this call does not attach the root
        // anywhere.
        return (LayoutSideTabbarRankBinding) ViewDataBinding.m(layoutInflater, null, false,
                R$layout.layout_side_tabbar_rank, obj);
    }

    protected LayoutSideTabbarRankBinding(oi0 dataBindingComponent, View view,
            FrameLayout frameLayout, RelativeLayout relativeLayout) {
        // frameLayout goes to tabbarRankFrame and relativeLayout goes to tabbarRankLayout. Both
        // fields are final and set only here. No null checks back the @NonNull annotations.
        super(view, 0, dataBindingComponent);
        this.tabbarRankFrame = frameLayout;
        this.tabbarRankLayout = relativeLayout;
    }
}
