/*
 * Gives typed access to the RecyclerView of one layout and builds the binding either by inflating
 * that layout or by binding a root that already exists. Overloads without a component argument
 * fetch DataBindingUtil's default component and forward to the deprecated overloads, which hand
 * the fixed layout resource ID to ViewDataBinding.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FmResourceDisplayBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * recyclerView2 is stored in recyclerView; being final, the field cannot change after
     * construction.
     */
    protected FmResourceDisplayBinding(Object dataBindingComponent, View view, RecyclerView recyclerView2) {
        // Zero: no observed variables, so no listener slots.
        super(dataBindingComponent, view, 0);
        this.recyclerView = recyclerView2;
    }

    public static FmResourceDisplayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FmResourceDisplayBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmResourceDisplayBinding bind(@NonNull View view, @Nullable Object component) {
        return (FmResourceDisplayBinding) ViewDataBinding.bind(component, view, 2131558719);
    }

    @Deprecated
    @NonNull
    public static FmResourceDisplayBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent, @Nullable Object component) {
        // attachToParent true adds the root to viewGroup immediately and returns the binding for
        // that root; false only borrows viewGroup's layout parameters.
        return (FmResourceDisplayBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558719, viewGroup, attachToParent, component);
    }

    @NonNull
    public static FmResourceDisplayBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FmResourceDisplayBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FmResourceDisplayBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558719, null, false, component);
    }
}
