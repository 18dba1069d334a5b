/*
 * Binds one layout to an object that exposes its ConstraintLayout as rootLayout. Every public
 * factory reaches the data binding library with the same layout id. Each either inflates new views
 * or wraps a view that already exists. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take it.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IconItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;


    /**
     * The 0 given to the superclass is the count of observable local fields, so this binding
     * tracks none of its own.
     */
    protected IconItemBinding(Object component, View view, ConstraintLayout rootLayout2) {
        super(component, view, 0);
        this.rootLayout = rootLayout2;
    }

    public static IconItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IconItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IconItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for an existing view under this class's fixed layout id and casts
        // the result to this type.
        return (IconItemBinding) ViewDataBinding.bind(component, view, 2131559204);
    }

    @NonNull
    public static IconItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IconItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (IconItemBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559204, null, false, component);
    }
    @Deprecated
    @NonNull
    public static IconItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (IconItemBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559204, viewGroup, attachToRoot, component);
    }
}
