/*
 * Gives typed access to a view tree inflated from lwp_grid_item_flod_land, whose one exposed view
 * is the ConstraintLayout field container. The six static factories form pairs. The shorter
 * overload in each pair fetches DataBindingUtil's default component and hands off to the longer
 * one. The longer one calls ViewDataBinding with this layout id, either inflating fresh views
 * through inflateInternal or wrapping an existing view through bind. The class is abstract, so
 * callers never build it directly; the instance comes back from those runtime calls.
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

import com.hihonor.android.thememanager.R;

public abstract class LwpGridItemFlodLandBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;

    protected LwpGridItemFlodLandBinding(Object dataBindingComponent, View root, ConstraintLayout container) {
        // The third argument is the count of observed local fields; zero means this binding
        // registers no change listeners of its own.
        super(dataBindingComponent, root, 0);
        this.container = container;
    }

    @NonNull
    public static LwpGridItemFlodLandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LwpGridItemFlodLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LwpGridItemFlodLandBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lwp_grid_item_flod_land, null, false, component);
    }

    @NonNull
    public static LwpGridItemFlodLandBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LwpGridItemFlodLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LwpGridItemFlodLandBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lwp_grid_item_flod_land, viewGroup, attachToRoot, component);
    }

    public static LwpGridItemFlodLandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LwpGridItemFlodLandBinding bind(@NonNull View view, @Nullable Object component) {
        return (LwpGridItemFlodLandBinding) ViewDataBinding.bind(component, view, R.layout.lwp_grid_item_flod_land);
    }
}
