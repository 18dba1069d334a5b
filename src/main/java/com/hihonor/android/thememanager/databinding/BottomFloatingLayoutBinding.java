/*
 * Gives typed access to a layout whose single exposed view is a LinearLayout. Every inflate
 * overload ends in ViewDataBinding.inflateInternal and every bind overload ends in
 * ViewDataBinding.bind, all with the same layout id. The overloads that take no component fill it
 * in from DataBindingUtil.getDefaultComponent(). The class is abstract, so callers get instances
 * only from these static factories, which cast what the library returns to this type.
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

public abstract class BottomFloatingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout floatingLayout;

    /**
     * The zero given to the superclass means no observable local fields are tracked, so no data
     * change here ever schedules a rebind. floatingLayout is assigned once and is final.
     */
    protected BottomFloatingLayoutBinding(Object component, View root, LinearLayout floatingLayout) {
        super(component, root, 0);
        this.floatingLayout = floatingLayout;
    }

    @NonNull
    public static BottomFloatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomFloatingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomFloatingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        return (BottomFloatingLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131558561, container, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static BottomFloatingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToParent false means the root is returned unattached, and it
        // has no parent layout parameters until the caller adds it somewhere.
        return (BottomFloatingLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131558561, (ViewGroup) null, false, component);
    }

    public static BottomFloatingLayoutBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomFloatingLayoutBinding bind(@NonNull View root, @Nullable Object component) {
        return (BottomFloatingLayoutBinding) ViewDataBinding.bind(component, root, 2131558561);
    }
}
