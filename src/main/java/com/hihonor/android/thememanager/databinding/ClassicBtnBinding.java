/*
 * Wraps a layout that exposes no named views, so the binding only carries its root and the
 * component. The two inflate overloads without a component fall through to the deprecated ones,
 * which call ViewDataBinding.inflateInternal with one layout id. bind follows the same route into
 * ViewDataBinding.bind. Unlike the classes that hold view fields, the constructor here is public
 * and takes the local-field count from the caller.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ClassicBtnBinding extends ViewDataBinding {
    /**
     * component is typed Object here, as in the constructors of the classes with fields.
     */
    public ClassicBtnBinding(View root, int localFieldCount, Object component) {
        // localFieldCount is passed straight through instead of being fixed at zero, so the caller
        // decides how many observable fields the superclass tracks.
        super(component, root, localFieldCount);
    }

    @NonNull
    public static ClassicBtnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClassicBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // When no component is given, the default from DataBindingUtil is used, which remains null
        // until the app sets one.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ClassicBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        return (ClassicBtnBinding) ViewDataBinding.inflateInternal(inflater, 2131558594, container, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ClassicBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ClassicBtnBinding) ViewDataBinding.inflateInternal(inflater, 2131558594, (ViewGroup) null, false, component);
    }

    public static ClassicBtnBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ClassicBtnBinding bind(@NonNull View root, @Nullable Object component) {
        // The cast depends on the library resolving this layout id to this type.
        return (ClassicBtnBinding) ViewDataBinding.bind(component, root, 2131558594);
    }
}
