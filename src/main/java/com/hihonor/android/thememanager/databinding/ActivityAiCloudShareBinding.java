/*
 * Gives a binding type for a layout that exposes no view fields, only the usual bind and inflate
 * entry points. These fill in the default component when the caller gives none, send one fixed
 * layout id to ViewDataBinding and cast the result to this abstract type. Unlike the other
 * bindings in this package, its constructor is public and takes the local field count from the
 * caller instead of fixing it at zero.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAiCloudShareBinding extends ViewDataBinding {
    /**
     * With no view fields declared, callers reach the views only through getRoot() or lookups on
     * that root.
     */
    public static ActivityAiCloudShareBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAiCloudShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAiCloudShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAiCloudShareBinding bind(@NonNull View root, @Nullable Object component) {
        return (ActivityAiCloudShareBinding) ViewDataBinding.bind(component, root, 2131558446);
    }

    @Deprecated
    @NonNull
    public static ActivityAiCloudShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object component) {
        return (ActivityAiCloudShareBinding) ViewDataBinding.inflateInternal(inflater, 2131558446, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAiCloudShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityAiCloudShareBinding) ViewDataBinding.inflateInternal(inflater, 2131558446, null, false, component);
    }

    /**
     * Public; it forwards the caller's count where the other bindings pass 0.
     */
    public ActivityAiCloudShareBinding(View root, int localFieldCount, Object component) {
        // The superclass sizes its table of local field observers from this count, so the value
        // must equal the number of observable fields the concrete subclass registers.
        super(component, root, localFieldCount);
    }
}
