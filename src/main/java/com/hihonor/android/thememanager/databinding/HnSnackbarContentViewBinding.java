/*
 * Binds or inflates one layout without exposing any child views, so callers reach its content only
 * through getRoot(). The overloads follow the same pattern as the other bindings and end in
 * ViewDataBinding with a single layout id.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class HnSnackbarContentViewBinding extends ViewDataBinding {
    /**
     * Uses the default component. With no view fields, the result gives access only to the root
     * and the ViewDataBinding base methods.
     */
    public static HnSnackbarContentViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HnSnackbarContentViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HnSnackbarContentViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HnSnackbarContentViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (HnSnackbarContentViewBinding) ViewDataBinding.bind(component, view, 2131558784);
    }

    @Deprecated
    @NonNull
    public static HnSnackbarContentViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (HnSnackbarContentViewBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558784, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HnSnackbarContentViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (HnSnackbarContentViewBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558784, null, false, component);
    }

    /**
     * Unlike the other bindings here, this constructor is public and lets the caller choose
     * localFieldCount instead of fixing it at 0. Its parameter order (view, count, component)
     * differs from the super call's (component, view, count).
     */
    public HnSnackbarContentViewBinding(View view, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, view, localFieldCount);
    }
}
