/*
 * Binding for item_magazine_tab_ad_list that declares no child view fields, so callers work
 * through getRoot() alone. Each entry point either wraps an existing view or inflates the layout
 * through ViewDataBinding. The overloads that take no component forward DataBindingUtil's default
 * component to the deprecated ones that accept it.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;

public abstract class ItemMagazineTabAdListBinding extends ViewDataBinding {
    /**
     * Takes the view first and the component last, then reorders them for the base constructor,
     * which expects component, root and local field count in that order.
     */
    public ItemMagazineTabAdListBinding(View view, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, view, localFieldCount);
    }

    public static ItemMagazineTabAdListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineTabAdListBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMagazineTabAdListBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from item_magazine_tab_ad_list rather than building a new tree.
        return (ItemMagazineTabAdListBinding) ViewDataBinding.bind(component, view, R.layout.item_magazine_tab_ad_list);
    }

    @Deprecated
    @NonNull
    public static ItemMagazineTabAdListBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // Passing true for attachToRoot adds the inflated tree to viewGroup; passing false uses
        // viewGroup only to build the root's layout params.
        return (ItemMagazineTabAdListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_magazine_tab_ad_list, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ItemMagazineTabAdListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMagazineTabAdListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent, so the root carries no parent-derived layout params until it is
        // attached.
        return (ItemMagazineTabAdListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_magazine_tab_ad_list, null, false, component);
    }
}
