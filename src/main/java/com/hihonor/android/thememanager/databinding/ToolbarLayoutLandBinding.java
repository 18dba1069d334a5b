/*
 * Gives typed access to a data-bound layout with two plain Views, z and A, and a
 * ToolBarGroupLayout B, without the LinearLayout fields that ToolbarLayoutBinding has. Inflation
 * and binding go through the static overloads, which pass one fixed layout id to ViewDataBinding.
 * They use DataBindingUtil's default component when given none.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.entity.ToolBarGroupLayout;

public abstract class ToolbarLayoutLandBinding extends ViewDataBinding {
    @NonNull
    public final View A;
    @NonNull
    public final ToolBarGroupLayout B;
    /**
     * Typed only as View, so a caller needs a cast to use anything beyond the View API.
     */
    @NonNull
    public final View z;

    public static ToolbarLayoutLandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarLayoutLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarLayoutLandBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast to this type throws ClassCastException if the layout id maps to a different
        // binding class.
        return (ToolbarLayoutLandBinding) ViewDataBinding.bind(component, view, 2131559715);
    }

    @Deprecated
    @NonNull
    public static ToolbarLayoutLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (ToolbarLayoutLandBinding) ViewDataBinding.inflateInternal(inflater, 2131559715, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ToolbarLayoutLandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ToolbarLayoutLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ToolbarLayoutLandBinding) ViewDataBinding.inflateInternal(inflater, 2131559715, null, false, component);
    }

    protected ToolbarLayoutLandBinding(Object dataBindingComponent, View view, View view2, View view3, ToolBarGroupLayout toolBarGroupLayout) {
        super(dataBindingComponent, view, 0);
        // view2 becomes z and view3 becomes A. Both are plain Views, so the compiler will not
        // catch them being passed in the wrong order.
        this.z = view2;
        this.A = view3;
        this.B = toolBarGroupLayout;
    }
}
