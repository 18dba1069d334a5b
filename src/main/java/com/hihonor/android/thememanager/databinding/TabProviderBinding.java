/*
 * Abstract binding for a layout whose only exposed child is typed as a plain View named tabView;
 * it has no bindable variables. Factories either inflate the layout or bind a root that already
 * exists. When the caller omits the binding component, the default one from DataBindingUtil is
 * used.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TabProviderBinding extends ViewDataBinding {
    /**
     * Typed only as View, so any widget-specific API needs a cast by the caller.
     */
    @NonNull
    public final View tabView;

    protected TabProviderBinding(Object bindingComponent, View view, View tabView) {
        // A local field count of zero means this binding observes nothing for changes.
        super(bindingComponent, view, 0);
        this.tabView = tabView;
    }

    @NonNull
    public static TabProviderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TabProviderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent with attachToParent false returns a detached root whose layout parameters
        // are not yet resolved against a parent.
        return (TabProviderBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559689, null, false, component);
    }

    public static TabProviderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TabProviderBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this class, so the view must be the root of the layout with this
        // id.
        return (TabProviderBinding) ViewDataBinding.bind(component, view, 2131559689);
    }

    @NonNull
    public static TabProviderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The non-deprecated entry point for inflating into a parent; it fills in the default
        // component and delegates.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TabProviderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (TabProviderBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559689, viewGroup, attachToParent, component);
    }
}
