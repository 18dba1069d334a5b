/*
 * Holds a single final reference to a SideTabBarView from one layout and has no model variable.
 * inflate builds the tree through ViewDataBinding.inflateInternal, and bind wraps an existing
 * root. Overloads without a component use DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated versions, which do the cast.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.sidetabbar.SideTabBarView;

public abstract class FragmentSortTabBinding extends ViewDataBinding {
    @NonNull
    public final SideTabBarView sideTabBar;

    protected FragmentSortTabBinding(Object dataBindingComponent, View view, SideTabBarView sideTabBarView) {
        // 0 observed local fields, as there is no bindable variable.
        super(dataBindingComponent, view, 0);
        this.sideTabBar = sideTabBarView;
    }

    public static FragmentSortTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSortTabBinding bind(@NonNull View view, @Nullable Object component) {
        // This integer must equal the one in both inflateInternal calls.
        return (FragmentSortTabBinding) ViewDataBinding.bind(component, view, 2131558754);
    }

    @NonNull
    public static FragmentSortTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Reaches inflateInternal through the two-argument overload, so the result is detached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSortTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Keeps the caller's parent and attachToRoot; LayoutInflater ignores attachToRoot when the
        // parent is null.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSortTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentSortTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558754, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSortTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Fixes a null parent and attachToRoot false.
        return (FragmentSortTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558754, null, false, component);
    }
}
