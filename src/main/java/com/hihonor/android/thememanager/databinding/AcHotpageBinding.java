/*
 * Gives typed access to a layout with a plain background View, a ConstraintLayout and two
 * FrameLayouts. The static bind and inflate methods resolve the default component, pass one fixed
 * layout id to ViewDataBinding and cast to this abstract type. The generated subclass passes the
 * views it finds to the protected constructor. Because two views share the FrameLayout type,
 * argument order is the only thing tying each of those fields to its view.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AcHotpageBinding extends ViewDataBinding {
    @NonNull
    public final View backgroundView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final FrameLayout firstFrameLayout;

    @NonNull
    public final FrameLayout secondFrameLayout;

    public static AcHotpageBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcHotpageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcHotpageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AcHotpageBinding bind(@NonNull View root, @Nullable Object component) {
        // Binds an already inflated root instead of inflating a new one. The root has to come from
        // the layout with this id for the mapper to return this class and for the cast to hold.
        return (AcHotpageBinding) ViewDataBinding.bind(component, root, 2131558435);
    }

    @Deprecated
    @NonNull
    public static AcHotpageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object component) {
        return (AcHotpageBinding) ViewDataBinding.inflateInternal(inflater, 2131558435, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static AcHotpageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AcHotpageBinding) ViewDataBinding.inflateInternal(inflater, 2131558435, null, false, component);
    }

    /**
     * firstFrameLayout and secondFrameLayout are both FrameLayout. A caller passing them in the
     * other order still compiles and silently swaps which container each field refers to.
     */
    protected AcHotpageBinding(Object component, View root, View backgroundView,
            ConstraintLayout constraintLayout, FrameLayout firstFrameLayout, FrameLayout secondFrameLayout) {
        super(component, root, 0);
        this.backgroundView = backgroundView;
        this.constraintLayout = constraintLayout;
        this.firstFrameLayout = firstFrameLayout;
        this.secondFrameLayout = secondFrameLayout;
    }
}
