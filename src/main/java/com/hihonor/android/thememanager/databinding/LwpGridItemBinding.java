/*
 * Binds a grid item layout with a constraint root and a preview view, holding both as final
 * fields. The factories bind an existing root or inflate a new one under a fixed integer id. Each
 * overload without a component delegates to a deprecated twin using DataBindingUtil's default
 * component.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LwpGridItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout gridRoot;

    /**
     * Typed as a plain View, so callers must cast it if they need a more specific widget API.
     */
    @NonNull
    public final View previewView;

    protected LwpGridItemBinding(Object component, View root, ConstraintLayout constraintLayout, View previewView) {
        // Zero local fields: no observable variables are tracked.
        super(component, root, 0);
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
    public static LwpGridItemBinding bind(@NonNull View root, @Nullable Object component) {
        return (LwpGridItemBinding) ViewDataBinding.bind(component, root, 2131559367);
    }

    @Deprecated
    @NonNull
    public static LwpGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached, @Nullable Object component) {
        // The cast assumes the integer id maps to this binding class. attached decides whether the
        // root joins parent now.
        return (LwpGridItemBinding) ViewDataBinding.inflateInternal(inflater, 2131559367, parent, attached, component);
    }

    @NonNull
    public static LwpGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LwpGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attached is false, so the root is returned detached.
        return (LwpGridItemBinding) ViewDataBinding.inflateInternal(inflater, 2131559367, null, false, component);
    }
}
