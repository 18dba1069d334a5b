/*
 * Gives typed access to a data-bound layout exposing one HwTextView, z, set from the
 * text_mine_update constructor argument. The static bind and inflate overloads funnel into
 * ViewDataBinding with a fixed layout id, using DataBindingUtil's default component when none is
 * passed. They cast the result to this abstract type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class UpdateViewBinding extends ViewDataBinding {
    /**
     * Typed as HwTextView, so its text-view methods can be called without a cast.
     */
    @NonNull
    public final HwTextView z;

    public static UpdateViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UpdateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UpdateViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast to UpdateViewBinding throws ClassCastException if this layout id maps to
        // another binding class.
        return (UpdateViewBinding) ViewDataBinding.bind(component, view, 2131559729);
    }

    @Deprecated
    @NonNull
    public static UpdateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (UpdateViewBinding) ViewDataBinding.inflateInternal(inflater, 2131559729, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static UpdateViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UpdateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the root has no parent layout params
        // and must be attached by the caller.
        return (UpdateViewBinding) ViewDataBinding.inflateInternal(inflater, 2131559729, null, false, component);
    }

    protected UpdateViewBinding(Object dataBindingComponent, View view, HwTextView text_mine_update) {
        // A count of 0 means the base class sets up no observers for observable local fields.
        super(dataBindingComponent, view, 0);
        this.z = text_mine_update;
    }
}
