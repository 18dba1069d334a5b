/*
 * Offers the same factory set for a dialog layout, but this binding exposes no child views, only
 * the root view kept by the superclass. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() on, so every path reaches ViewDataBinding with one layout
 * id.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IncentiveCommonDialogBinding extends ViewDataBinding {

    /**
     * The constructor is public and takes localFieldCount from the caller. Its arguments are
     * reordered into the superclass order of component, root view, count.
     */
    public IncentiveCommonDialogBinding(View view, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, view, localFieldCount);
    }

    public static IncentiveCommonDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncentiveCommonDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncentiveCommonDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (IncentiveCommonDialogBinding) ViewDataBinding.bind(component, view, 2131559209);
    }

    @NonNull
    public static IncentiveCommonDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncentiveCommonDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated root detached, and the layout
        // params written on its root element are not applied.
        return (IncentiveCommonDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559209, null, false, component);
    }
    @Deprecated
    @NonNull
    public static IncentiveCommonDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (IncentiveCommonDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559209, viewGroup, attachToRoot, component);
    }
}
