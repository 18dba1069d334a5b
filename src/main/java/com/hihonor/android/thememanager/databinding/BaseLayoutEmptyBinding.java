/*
 * Exposes the single TextView of a layout as emptyText. The usual bind and inflate factories feed
 * one layout constant to ViewDataBinding.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutEmptyBinding extends ViewDataBinding {

    @NonNull
    public final TextView emptyText;

    public static BaseLayoutEmptyBinding bind(@NonNull View view) {
        // Default component path; equivalent to the deprecated overload with
        // DataBindingUtil.getDefaultComponent().
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseLayoutEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Same constant as both inflate paths; the cast throws ClassCastException if another
        // binding type comes back.
        return (BaseLayoutEmptyBinding) ViewDataBinding.bind(component, view, 2131558554);
    }

    @Deprecated
    @NonNull
    public static BaseLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the view to root; false uses root only for layout params.
        return (BaseLayoutEmptyBinding) ViewDataBinding.inflateInternal(inflater, 2131558554, root, attachToRoot, component);
    }

    @NonNull
    public static BaseLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent, so the view comes back detached and its root layout params are not
        // applied until the caller adds it.
        return (BaseLayoutEmptyBinding) ViewDataBinding.inflateInternal(inflater, 2131558554, null, false, component);
    }

    protected BaseLayoutEmptyBinding(Object bindingComponent, View root, TextView emptyText) {
        // Local field count 0; the one view is stored in a final field and never replaced.
        super(bindingComponent, root, 0);
        this.emptyText = emptyText;
    }
}
