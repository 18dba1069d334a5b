/*
 * Wraps a layout whose only exposed field is a nested AppLayoutCpadContentBinding, so the card's
 * inner views are reached through adContent rather than through fields here. Static bind and
 * inflate overloads lead to ViewDataBinding calls with one shared layout constant.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AppOverseaSingleAdCardViewBinding extends ViewDataBinding {

    /**
     * Nested binding; its own fields hold the inner views, and it is final, so the same instance
     * is used for this binding's life.
     */
    @NonNull
    public final AppLayoutCpadContentBinding adContent;

    public static AppOverseaSingleAdCardViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppOverseaSingleAdCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppOverseaSingleAdCardViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library result; a view from another layout yields a different binding type and
        // a ClassCastException.
        return (AppOverseaSingleAdCardViewBinding) ViewDataBinding.bind(component, view, 2131558544);
    }

    @Deprecated
    @NonNull
    public static AppOverseaSingleAdCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppOverseaSingleAdCardViewBinding) ViewDataBinding.inflateInternal(inflater, 2131558544, root, attachToRoot, component);
    }

    @NonNull
    public static AppOverseaSingleAdCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppOverseaSingleAdCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached view with no parent; the caller attaches it.
        return (AppOverseaSingleAdCardViewBinding) ViewDataBinding.inflateInternal(inflater, 2131558544, null, false, component);
    }

    protected AppOverseaSingleAdCardViewBinding(Object bindingComponent, View root, AppLayoutCpadContentBinding adContent) {
        // Passes 1 as the library's local field count, where the bindings in this package without
        // a nested binding field pass 0.
        super(bindingComponent, root, 1);
        this.adContent = adContent;
    }
}
