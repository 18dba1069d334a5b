package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.DataBindingComponent;

/**
 * Holds a grid item with a ConstraintLayout root and a preview view. Both are set once in the
 * constructor.
 */
public abstract class LwpGridItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout gridRoot;

    @NonNull
    public final View previewView;

    /**
     * constraintLayout goes to gridRoot and previewView to the field of the same name. Passes 0,
     * since no nested binding is held.
     */
    protected LwpGridItemBinding(DataBindingComponent component, View root, ConstraintLayout constraintLayout, View previewView) {
        super(root, 0, component);
        this.gridRoot = constraintLayout;
        this.previewView = previewView;
    }

    public static LwpGridItemBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LwpGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached) {
        return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LwpGridItemBinding bind(@NonNull View root, @Nullable Object obj) {
        // The cast throws ClassCastException if the number and the class disagree. Keep the number
        // equal in every overload.
        return (LwpGridItemBinding) ViewDataBinding.i(root, 2131559367, obj);
    }

    @Deprecated
    @NonNull
    public static LwpGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached, @Nullable Object obj) {
        return (LwpGridItemBinding) ViewDataBinding.m(inflater, parent, attached, 2131559367, obj);
    }

    @NonNull
    public static LwpGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with a null parent and attached false, using the
        // default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LwpGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        return (LwpGridItemBinding) ViewDataBinding.m(inflater, null, false, 2131559367, obj);
    }
}
