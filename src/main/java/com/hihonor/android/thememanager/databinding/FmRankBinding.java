/*
 * Exposes the FlingControllableHwRecyclerview of one layout as rankList and builds instances
 * through static bind and inflate methods. Each pair of overloads differs only in whether the
 * caller supplies a data binding component; the short forms take the default from DataBindingUtil.
 * All paths end in ViewDataBinding with the same layout resource ID, so every instance refers to
 * that layout.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;

public abstract class FmRankBinding extends ViewDataBinding {
    @NonNull
    public final FlingControllableHwRecyclerview rankList;

    protected FmRankBinding(Object dataBindingComponent, View view,
        FlingControllableHwRecyclerview flingControllableHwRecyclerview) {
        // No observed variables, hence zero listener slots in the base class.
        super(dataBindingComponent, view, 0);
        this.rankList = flingControllableHwRecyclerview;
    }

    public static FmRankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FmRankBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmRankBinding bind(@NonNull View view, @Nullable Object component) {
        // Unlike inflate, this creates no views; it wraps an existing one, so the view passed in
        // should be the root inflated from this layout.
        return (FmRankBinding) ViewDataBinding.bind(component, view, 2131558713);
    }

    @Deprecated
    @NonNull
    public static FmRankBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent, @Nullable Object component) {
        return (FmRankBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558713, viewGroup, attachToParent, component);
    }

    @NonNull
    public static FmRankBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FmRankBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Shares the three-argument path but fixes the parent to null and attachToParent to false.
        return (FmRankBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558713, null, false, component);
    }
}
