/*
 * Provides a typed binding with no view fields for one layout, so it only offers bind and inflate
 * factories that route to ViewDataBinding under one fixed integer id.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListSingleTextNewMsgBinding extends ViewDataBinding {
    /**
     * Public, unlike the other bindings here, and takes its arguments in a different order: root
     * first, field count second, component last. It then reorders them for the super constructor.
     */
    public ListSingleTextNewMsgBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * With no component given, DataBindingUtil's default component is used, which may be null.
     */
    public static ListSingleTextNewMsgBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListSingleTextNewMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached) {
        return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListSingleTextNewMsgBinding bind(@NonNull View root, @Nullable Object component) {
        return (ListSingleTextNewMsgBinding) ViewDataBinding.bind(component, root, 2131559332);
    }

    @Deprecated
    @NonNull
    public static ListSingleTextNewMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached, @Nullable Object component) {
        return (ListSingleTextNewMsgBinding) ViewDataBinding.inflateInternal(inflater, 2131559332, parent, attached, component);
    }

    @NonNull
    public static ListSingleTextNewMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListSingleTextNewMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false leaves the inflated root detached and without layout
        // params from a container, so callers must add it to one themselves.
        return (ListSingleTextNewMsgBinding) ViewDataBinding.inflateInternal(inflater, 2131559332, null, false, component);
    }
}
