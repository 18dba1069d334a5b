/*
 * Gives typed access to the FrameLayout of one layout, by binding an existing tree or inflating a
 * new one. All six static overloads end in ViewDataBinding with one fixed layout id.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class HnCapsuleViewBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Equivalent to bind(view, DataBindingUtil.getDefaultComponent()).
     */
    public static HnCapsuleViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HnCapsuleViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HnCapsuleViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HnCapsuleViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (HnCapsuleViewBinding) ViewDataBinding.bind(component, view, 2131558781);
    }

    @Deprecated
    @NonNull
    public static HnCapsuleViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (HnCapsuleViewBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558781, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HnCapsuleViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (HnCapsuleViewBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558781, null, false, component);
    }

    /**
     * The frame reference is fixed for the binding's lifetime. Super receives 0, so no observable
     * fields are tracked.
     */
    protected HnCapsuleViewBinding(Object dataBindingComponent, View view, FrameLayout frameLayout2) {
        super(dataBindingComponent, view, 0);
        this.frameLayout = frameLayout2;
    }
}
