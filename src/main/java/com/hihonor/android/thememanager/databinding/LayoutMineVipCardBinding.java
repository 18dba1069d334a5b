package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * This binding has no view fields. Its constructor is public and forwards its arguments as given.
 */
public abstract class LayoutMineVipCardBinding extends ViewDataBinding {
    public static LayoutMineVipCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineVipCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineVipCardBinding bind(@NonNull View view, @Nullable Object obj) {
        // The same constant must appear in every bind and inflate overload. The cast fails with
        // ClassCastException on any other binding type.
        return (LayoutMineVipCardBinding) ViewDataBinding.bind(obj, view, 2131559299);
    }

    @Deprecated
    @NonNull
    public static LayoutMineVipCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (LayoutMineVipCardBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559299, viewGroup, z, obj);
    }

    @NonNull
    public static LayoutMineVipCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMineVipCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (LayoutMineVipCardBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559299, null, false, obj);
    }

    public LayoutMineVipCardBinding(View view, int i, Object obj) {
        // This constructor passes view, i and obj through unchanged, while the field-holding
        // bindings here always pass 0.
        super(obj, view, i);
    }
}
