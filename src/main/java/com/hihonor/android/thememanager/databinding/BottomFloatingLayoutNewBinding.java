/*
 * Wraps a second floating-bar layout that also exposes one LinearLayout, under its own layout id.
 * The inflate overloads lead to ViewDataBinding.inflateInternal and the bind overloads lead to
 * ViewDataBinding.bind. Callers that pass no component get DataBindingUtil.getDefaultComponent(),
 * which stays null until an app sets one. Each factory casts the library's result to this type, so
 * all of them must keep using the same id.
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

public abstract class BottomFloatingLayoutNewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout floatingLayout;

    /**
     * Passing zero local fields leaves change tracking off; the single view reference is fixed at
     * construction and never reassigned.
     */
    protected BottomFloatingLayoutNewBinding(Object component, View root, LinearLayout floatingLayout) {
        super(component, root, 0);
        this.floatingLayout = floatingLayout;
    }

    @NonNull
    public static BottomFloatingLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
        // The non-deprecated entry points route through the deprecated component overloads, so
        // removing those would break these as well.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomFloatingLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomFloatingLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        return (BottomFloatingLayoutNewBinding) ViewDataBinding.inflateInternal(inflater, 2131558562, container, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static BottomFloatingLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (BottomFloatingLayoutNewBinding) ViewDataBinding.inflateInternal(inflater, 2131558562, (ViewGroup) null, false, component);
    }

    public static BottomFloatingLayoutNewBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomFloatingLayoutNewBinding bind(@NonNull View root, @Nullable Object component) {
        // The root must belong to the layout named by this id, because the cast below relies on
        // the library returning a binding of this type for it.
        return (BottomFloatingLayoutNewBinding) ViewDataBinding.bind(component, root, 2131558562);
    }
}
