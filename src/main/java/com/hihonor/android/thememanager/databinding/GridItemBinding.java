/*
 * Gives typed access to a single ConstraintLayout in one layout, reached by binding an existing
 * view or by inflating. Every overload narrows to a ViewDataBinding call carrying the same layout
 * id.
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

public abstract class GridItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Uses the default component. The returned binding refers to views inside the given tree and
     * does not create new ones.
     */
    public static GridItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GridItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GridItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GridItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (GridItemBinding) ViewDataBinding.bind(component, view, 2131558768);
    }

    @Deprecated
    @NonNull
    public static GridItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (GridItemBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558768, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static GridItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (GridItemBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558768, null, false, component);
    }

    /**
     * The single view is kept in a final field. The 0 passed to super means no observable fields
     * are registered.
     */
    protected GridItemBinding(Object dataBindingComponent, View view, ConstraintLayout constraintLayout2) {
        super(dataBindingComponent, view, 0);
        this.constraintLayout = constraintLayout2;
    }
}
