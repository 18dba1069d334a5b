package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;

import unnamed.DataBindingComponent;

/**
 * Holds a single button. Every factory passes id 2131558710 and casts the result to this type.
 */
public abstract class FmNetBinding extends ViewDataBinding {
    @NonNull
    public final HwButton button;

    @NonNull
    public static FmNetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FmNetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (FmNetBinding) ViewDataBinding.m(layoutInflater, null, false, 2131558710, obj);
    }

    @NonNull
    public static FmNetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FmNetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object obj) {
        // Only this overload lets the caller pass a parent and attach flag together with an
        // explicit component.
        return (FmNetBinding) ViewDataBinding.m(layoutInflater, viewGroup, attachToParent, 2131558710, obj);
    }

    public static FmNetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmNetBinding bind(@NonNull View view, @Nullable Object obj) {
        return (FmNetBinding) ViewDataBinding.i(view, 2131558710, obj);
    }

    protected FmNetBinding(DataBindingComponent component, View view, HwButton hwButton) {
        super(view, 0, component);
        this.button = hwButton;
    }
}
