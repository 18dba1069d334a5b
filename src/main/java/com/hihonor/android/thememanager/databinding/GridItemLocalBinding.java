/*
 * Gives typed access to a single ConstraintLayout from its own layout. The entry points mirror the
 * other bindings and all resolve through ViewDataBinding with one fixed layout id.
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

public abstract class GridItemLocalBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Shortcut for bind(view, default component). The view must come from this layout, because the
     * layout id used downstream is fixed.
     */
    public static GridItemLocalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GridItemLocalBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GridItemLocalBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GridItemLocalBinding bind(@NonNull View view, @Nullable Object component) {
        return (GridItemLocalBinding) ViewDataBinding.bind(component, view, 2131558769);
    }

    @Deprecated
    @NonNull
    public static GridItemLocalBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (GridItemLocalBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558769, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static GridItemLocalBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (GridItemLocalBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558769, null, false, component);
    }

    /**
     * Stores the layout reference once. Super receives 0, so no observable fields are tracked from
     * construction.
     */
    protected GridItemLocalBinding(Object dataBindingComponent, View view, ConstraintLayout constraintLayout2) {
        super(dataBindingComponent, view, 0);
        this.constraintLayout = constraintLayout2;
    }
}
