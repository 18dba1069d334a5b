/*
 * Abstract data-binding class for one layout that exposes no child views and no variables, only
 * static factories. Every overload ends in either ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id. When the caller gives no binding component, the
 * default one from DataBindingUtil is used.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SigleBtnBinding extends ViewDataBinding {
    /**
     * The parameters arrive as view, count, component, but the superclass takes component, view,
     * count. The reordering here has to be kept if either signature changes.
     */
    public SigleBtnBinding(View view, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, view, localFieldCount);
    }

    @NonNull
    public static SigleBtnBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SigleBtnBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // With a null parent and attachToParent false, layout parameters declared on the root are
        // not resolved against any parent until the caller adds the view somewhere.
        return (SigleBtnBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559655, null, false, component);
    }

    public static SigleBtnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SigleBtnBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a layout inflated from this same id, because the library's
        // result is cast to this class.
        return (SigleBtnBinding) ViewDataBinding.bind(component, view, 2131559655);
    }

    @NonNull
    public static SigleBtnBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SigleBtnBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (SigleBtnBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559655, viewGroup, attachToParent, component);
    }
}
