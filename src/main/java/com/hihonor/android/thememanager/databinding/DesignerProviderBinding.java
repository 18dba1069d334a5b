/*
 * Exposes a single plain View from a designer provider layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal and each bind overload ends in ViewDataBinding.bind, always with
 * the same layout id. The overloads without a component fetch one from
 * DataBindingUtil.getDefaultComponent(). Because providerRoot is typed only as View, callers need
 * a cast before using any subclass-specific methods.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DesignerProviderBinding extends ViewDataBinding {
    @NonNull
    public final View providerRoot;

    /**
     * The zero count turns off observable-field tracking; providerRoot is set once here and cannot
     * be reassigned.
     */
    protected DesignerProviderBinding(Object component, View root, View providerRoot) {
        super(component, root, 0);
        this.providerRoot = providerRoot;
    }

    @NonNull
    public static DesignerProviderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DesignerProviderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // attachToParent true inserts the inflated root into container, while false uses container
        // only for layout parameters.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DesignerProviderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        return (DesignerProviderBinding) ViewDataBinding.inflateInternal(inflater, 2131558636, container, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static DesignerProviderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflating with no parent returns a detached root for the caller to place.
        return (DesignerProviderBinding) ViewDataBinding.inflateInternal(inflater, 2131558636, (ViewGroup) null, false, component);
    }

    public static DesignerProviderBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DesignerProviderBinding bind(@NonNull View root, @Nullable Object component) {
        // The library maps the layout id to the concrete binding, and the cast to this type relies
        // on that mapping.
        return (DesignerProviderBinding) ViewDataBinding.bind(component, root, 2131558636);
    }
}
