/*
 * Binds one layout without exposing any child views, so callers reach the content only through the
 * root of the returned binding. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Only those deprecated overloads
 * invoke ViewDataBinding with the layout id.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract; each factory returns the library's subclass for this layout, cast to this type.
 */
public abstract class LayoutNoNetworkStateBinding extends ViewDataBinding {
    public static LayoutNoNetworkStateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNoNetworkStateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutNoNetworkStateBinding bind(@NonNull View view, @Nullable Object component) {
        // Same layout id literal as the two inflateInternal calls; all three need to change
        // together.
        return (LayoutNoNetworkStateBinding) ViewDataBinding.bind(component, view, 2131559310);
    }

    @Deprecated
    @NonNull
    public static LayoutNoNetworkStateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutNoNetworkStateBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559310, viewGroup, attachToRoot, component);
    }

    /**
     * With no parent, layout params are resolved only once the caller attaches the root.
     */
    @NonNull
    public static LayoutNoNetworkStateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutNoNetworkStateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (LayoutNoNetworkStateBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559310, null, false, component);
    }

    /**
     * Public, so subclasses can pass their own local field count; the arguments are rearranged
     * into super's component, view, count order.
     */
    public LayoutNoNetworkStateBinding(View view, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, view, localFieldCount);
    }
}
