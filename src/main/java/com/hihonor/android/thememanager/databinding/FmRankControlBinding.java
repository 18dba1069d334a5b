/*
 * Binds a layout whose only referenced child is a FragmentContainerView, so callers can host a
 * fragment inside controlContainer. Instances come from static inflate methods, which create the
 * views, or bind methods, which wrap views that already exist; the component-taking overloads are
 * deprecated, and the others supply DataBindingUtil's default component.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FmRankControlBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView controlContainer;

    protected FmRankControlBinding(Object dataBindingComponent, View view,
        FragmentContainerView fragmentContainerView) {
        super(dataBindingComponent, view, 0);
        this.controlContainer = fragmentContainerView;
    }

    public static FmRankControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FmRankControlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmRankControlBinding bind(@NonNull View view, @Nullable Object component) {
        return (FmRankControlBinding) ViewDataBinding.bind(component, view, 2131558714);
    }

    @Deprecated
    @NonNull
    public static FmRankControlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent, @Nullable Object component) {
        // attachToParent true adds the root to viewGroup right away; false uses viewGroup only for
        // layout parameters and leaves adding to the caller.
        return (FmRankControlBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558714, viewGroup, attachToParent, component);
    }

    @NonNull
    public static FmRankControlBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FmRankControlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FmRankControlBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558714, null, false, component);
    }
}
