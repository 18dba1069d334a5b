/*
 * Gives typed access to a data-bound layout made of two LinearLayouts, two plain Views and a
 * ToolBarGroupLayout. The static bind and inflate overloads funnel into ViewDataBinding with one
 * fixed layout id. When the caller supplies no component, they use DataBindingUtil's default. A
 * concrete subclass fills the five final fields through the protected constructor.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.entity.ToolBarGroupLayout;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout A;
    @NonNull
    public final View B;
    @NonNull
    public final View C;
    /**
     * Set from the constructor's last argument. The same ToolBarGroupLayout type is held as B in
     * ToolbarLayoutLandBinding and as D in ToolbarLayoutPortBinding.
     */
    @NonNull
    public final ToolBarGroupLayout toolBarGroupLayout;
    @NonNull
    public final LinearLayout z;

    public static ToolbarLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ToolbarLayoutBinding) ViewDataBinding.bind(component, view, 2131559714);
    }

    @Deprecated
    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (ToolbarLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559714, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the returned root is unattached and
        // gets no layout params from a parent.
        return (ToolbarLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559714, null, false, component);
    }

    protected ToolbarLayoutBinding(Object dataBindingComponent, View view, LinearLayout linearLayout, LinearLayout linearLayout2, View view2, View view3, ToolBarGroupLayout toolBarGroupLayout) {
        super(dataBindingComponent, view, 0);
        // The first LinearLayout argument goes to z, the second to A, and view2 and view3 go to B
        // and C. Swapping same-typed arguments in a subclass would swap these fields silently,
        // with no compile error.
        this.z = linearLayout;
        this.A = linearLayout2;
        this.B = view2;
        this.C = view3;
        this.toolBarGroupLayout = toolBarGroupLayout;
    }
}
