/*
 * Binding for item_widget_full_banner that declares no child view fields, so callers reach views
 * through getRoot(). Each static overload either binds an existing view or inflates the layout
 * through ViewDataBinding. The overloads without a component forward DataBindingUtil's default
 * component to the deprecated overloads that take one.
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

public abstract class ItemWidgetFullBannerBinding extends ViewDataBinding {
    /**
     * Accepts the view first and the component last, then passes them to the base constructor in
     * component, view, count order.
     */
    public ItemWidgetFullBannerBinding(View view, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, view, localFieldCount);
    }

    public static ItemWidgetFullBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWidgetFullBannerBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWidgetFullBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated tree, which is expected to come from item_widget_full_banner.
        return (ItemWidgetFullBannerBinding) ViewDataBinding.bind(component, view, R.layout.item_widget_full_banner);
    }

    @Deprecated
    @NonNull
    public static ItemWidgetFullBannerBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the tree to viewGroup; attachToRoot false uses viewGroup only to
        // build the root's layout params.
        return (ItemWidgetFullBannerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_widget_full_banner, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ItemWidgetFullBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemWidgetFullBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent, so the root gets no parent-derived layout params until the
        // caller attaches it.
        return (ItemWidgetFullBannerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_widget_full_banner, null, false, component);
    }
}
