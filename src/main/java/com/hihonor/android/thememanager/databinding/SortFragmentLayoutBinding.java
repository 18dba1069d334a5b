package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import unnamed.BindingComponent;

/**
 * Exposes the single recyclerView child. inflate and bind share one constant, which must stay
 * identical in all of them.
 */
public abstract class SortFragmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HwRecyclerView recyclerView;

    protected SortFragmentLayoutBinding(BindingComponent bindingComponent, View view, HwRecyclerView hwRecyclerView) {
        // The local field count is 0, and this class declares no @Bindable variable.
        super(view, 0, bindingComponent);
        this.recyclerView = hwRecyclerView;
    }

    @NonNull
    public static SortFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SortFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (SortFragmentLayoutBinding) ViewDataBinding.m(layoutInflater, null, false, 2131559657, obj);
    }

    /**
     * Uses the default component. The cast throws ClassCastException if the returned binding is of
     * another type.
     */
    public static SortFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SortFragmentLayoutBinding bind(@NonNull View view, @Nullable Object obj) {
        return (SortFragmentLayoutBinding) ViewDataBinding.i(view, 2131559657, obj);
    }

    @NonNull
    public static SortFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SortFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (SortFragmentLayoutBinding) ViewDataBinding.m(layoutInflater, viewGroup, attachToParent, 2131559657, obj);
    }
}
