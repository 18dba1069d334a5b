/*
 * Gives typed access to a layout holding a plain stub view, a FrameLayout, a ConstraintLayout and
 * two RecyclerViews; there is no view model. Each static factory resolves to ViewDataBinding.bind
 * or inflateInternal with one shared layout constant and casts the result. The overloads without a
 * component supply DataBindingUtil.getDefaultComponent() to the deprecated overloads.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NewSortFragmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View stubView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final RecyclerView secondRecyclerView;

    public static NewSortFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewSortFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewSortFragmentLayoutBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // Wraps an already inflated view instead of building one. It must use the same constant as
        // the inflate paths so that bind and inflate yield the same binding.
        return (NewSortFragmentLayoutBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131559532);
    }

    @Deprecated
    @NonNull
    public static NewSortFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToParent, @Nullable Object dataBindingComponent) {
        // attachToParent true makes root the parent of the new tree. With false, root only sizes
        // its layout params and the view is returned unattached.
        return (NewSortFragmentLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559532, root, attachToParent, dataBindingComponent);
    }

    protected NewSortFragmentLayoutBinding(Object c, View view, View stubView,
                                           FrameLayout frameLayout, RecyclerView recyclerView, ConstraintLayout constraintLayout,
                                           RecyclerView secondRecyclerView) {
        // The base class is told to track zero observable fields. recyclerView and
        // secondRecyclerView are separate final fields, so code must pick the intended list by
        // field name.
        super(c, view, 0);
        this.stubView = stubView;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.constraintLayout = constraintLayout;
        this.secondRecyclerView = secondRecyclerView;
    }

    @NonNull
    public static NewSortFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewSortFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object dataBindingComponent) {
        // The root argument is fixed to null, so this overload suits callers that attach the view
        // later or use it as a content view.
        return (NewSortFragmentLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559532, null, false, dataBindingComponent);
    }
}
