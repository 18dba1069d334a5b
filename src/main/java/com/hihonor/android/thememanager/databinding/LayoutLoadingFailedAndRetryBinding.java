/*
 * Binding for layout_loading_failed_and_retry that exposes the failure LinearLayout, so callers
 * can toggle it or attach handlers to it directly. The static overloads either wrap an existing
 * view or inflate the layout, always through ViewDataBinding with
 * R.layout.layout_loading_failed_and_retry. The overloads without a component argument pass
 * DataBindingUtil's default component on to the deprecated overloads.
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

import com.hihonor.android.thememanager.R;

public abstract class LayoutLoadingFailedAndRetryBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout loadingFailedLayout;

    protected LayoutLoadingFailedAndRetryBinding(Object bindingComponent, View view,
        LinearLayout linearLayout) {
        // Passes 0 local fields, so no observables are registered and loadingFailedLayout is set
        // once and kept.
        super(bindingComponent, view, 0);
        this.loadingFailedLayout = linearLayout;
    }

    public static LayoutLoadingFailedAndRetryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLoadingFailedAndRetryBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutLoadingFailedAndRetryBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a tree that already exists; the view should come from
        // layout_loading_failed_and_retry and not from another layout.
        return (LayoutLoadingFailedAndRetryBinding) ViewDataBinding.bind(component, view, R.layout.layout_loading_failed_and_retry);
    }

    @Deprecated
    @NonNull
    public static LayoutLoadingFailedAndRetryBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true places the tree inside viewGroup; attachToRoot false uses viewGroup
        // only for the root's layout params and leaves attaching to the caller.
        return (LayoutLoadingFailedAndRetryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_loading_failed_and_retry, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutLoadingFailedAndRetryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutLoadingFailedAndRetryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Without a parent, the root has no parent-derived layout params until the caller adds it
        // to a ViewGroup.
        return (LayoutLoadingFailedAndRetryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_loading_failed_and_retry, null, false, component);
    }
}
