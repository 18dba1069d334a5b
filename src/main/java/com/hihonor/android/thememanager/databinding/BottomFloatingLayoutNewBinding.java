package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.oi0;

/**
 * Declares the same single field as BottomFloatingLayoutBinding. Only the constant 2131558562
 * differs, so changing it in one of the three factory calls but not the others makes inflate and
 * bind disagree.
 */
public abstract class BottomFloatingLayoutNewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout floatingLayout;

    protected BottomFloatingLayoutNewBinding(oi0 component, View root, LinearLayout floatingLayout) {
        super(root, 0, component);
        this.floatingLayout = floatingLayout;
    }

    @NonNull
    public static BottomFloatingLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomFloatingLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Reads the default component on every call, so a later
        // DataBindingUtil.setDefaultComponent affects every call made after it.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomFloatingLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        return (BottomFloatingLayoutNewBinding) ViewDataBinding.m(inflater, container, attachToParent, 2131558562, component);
    }

    @Deprecated
    @NonNull
    public static BottomFloatingLayoutNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (BottomFloatingLayoutNewBinding) ViewDataBinding.m(inflater, (ViewGroup) null, false, 2131558562, component);
    }

    public static BottomFloatingLayoutNewBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomFloatingLayoutNewBinding bind(@NonNull View root, @Nullable Object component) {
        return (BottomFloatingLayoutNewBinding) ViewDataBinding.i(root, 2131558562, component);
    }
}
