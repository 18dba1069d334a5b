package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Declares no view fields. Unlike the classes that store views, its constructor is public and
 * forwards localFieldCount from the caller instead of fixing it at 0.
 */
public abstract class ClassicBtnBinding extends ViewDataBinding {
    /**
     * component is typed Object here, not the oi0 type that the constructors of the classes with
     * fields take.
     */
    public ClassicBtnBinding(View root, int localFieldCount, Object component) {
        super(root, localFieldCount, component);
    }

    @NonNull
    public static ClassicBtnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClassicBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ClassicBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        // 2131558594 appears in all three factory calls, and the three must stay equal.
        return (ClassicBtnBinding) ViewDataBinding.m(inflater, container, attachToParent, 2131558594, component);
    }

    @Deprecated
    @NonNull
    public static ClassicBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ClassicBtnBinding) ViewDataBinding.m(inflater, (ViewGroup) null, false, 2131558594, component);
    }

    public static ClassicBtnBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ClassicBtnBinding bind(@NonNull View root, @Nullable Object component) {
        return (ClassicBtnBinding) ViewDataBinding.i(root, 2131558594, component);
    }
}
