/*
 * Gives typed access to one HnCapsuleView placed in its own layout, reached by binding existing
 * views or by inflating. Every overload resolves to ViewDataBinding.bind or inflateInternal with
 * the same layout id, the short ones passing DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.nps.view.HnCapsuleView;

public abstract class HnCapsuleViewStubBinding extends ViewDataBinding {
    @NonNull
    public final HnCapsuleView capsuleView;

    /**
     * Works only on a tree inflated from this layout, because the layout id passed further down is
     * fixed.
     */
    public static HnCapsuleViewStubBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HnCapsuleViewStubBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HnCapsuleViewStubBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HnCapsuleViewStubBinding bind(@NonNull View view, @Nullable Object component) {
        return (HnCapsuleViewStubBinding) ViewDataBinding.bind(component, view, 2131558782);
    }

    @Deprecated
    @NonNull
    public static HnCapsuleViewStubBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (HnCapsuleViewStubBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558782, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HnCapsuleViewStubBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (HnCapsuleViewStubBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558782, null, false, component);
    }

    /**
     * The capsule view is stored once in a final field. The 0 passed to super means no observable
     * fields are registered.
     */
    protected HnCapsuleViewStubBinding(Object dataBindingComponent, View view, HnCapsuleView hnCapsuleView) {
        super(dataBindingComponent, view, 0);
        this.capsuleView = hnCapsuleView;
    }
}
