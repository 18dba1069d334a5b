/*
 * Wraps a layout that exposes no named views and holds only its root and component. All four
 * inflate overloads end in ViewDataBinding.inflateInternal and both bind overloads end in
 * ViewDataBinding.bind, each with the same layout id. The argument order of the public
 * constructor, root before count before component, differs from the superclass call it makes, so
 * the arguments are reordered on the way up.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CloseRenewalLayoutBinding extends ViewDataBinding {
    /**
     * The superclass expects component, root and count in that order, hence the reordering; the
     * count reaches it unchanged, so a caller passing zero gets no change tracking.
     */
    public CloseRenewalLayoutBinding(View root, int localFieldCount, Object component) {
        super(component, root, localFieldCount);
    }

    @NonNull
    public static CloseRenewalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CloseRenewalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // This path and the single-argument inflate both pick up the default component before
        // reaching the deprecated overload.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CloseRenewalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        return (CloseRenewalLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131558596, container, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static CloseRenewalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CloseRenewalLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131558596, (ViewGroup) null, false, component);
    }

    public static CloseRenewalLayoutBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CloseRenewalLayoutBinding bind(@NonNull View root, @Nullable Object component) {
        // Only a root inflated from this layout resolves to this binding type; otherwise the cast
        // fails.
        return (CloseRenewalLayoutBinding) ViewDataBinding.bind(component, root, 2131558596);
    }
}
