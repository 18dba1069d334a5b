/*
 * Gives typed access to a data-bound layout whose two LinearLayout views are exposed as the final
 * fields z and A. Each inflate overload ends in ViewDataBinding.inflateInternal and each bind
 * overload ends in ViewDataBinding.bind, and all of them use the same layout id constant. The
 * overloads that take no component get one from DataBindingUtil.getDefaultComponent() before
 * delegating. Because the class is abstract, the object these calls return is a concrete subclass,
 * which uses the protected constructor to set the fields once.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TimeLimitedIncentiveSkeletonBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout A;
    @NonNull
    public final LinearLayout z;

    public static TimeLimitedIncentiveSkeletonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimeLimitedIncentiveSkeletonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimeLimitedIncentiveSkeletonBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast works only if the binding built for this layout id is this type; a different
        // type throws ClassCastException. The view passed in should be the root that was inflated
        // from that layout.
        return (TimeLimitedIncentiveSkeletonBinding) ViewDataBinding.bind(component, view, 2131559699);
    }

    @Deprecated
    @NonNull
    public static TimeLimitedIncentiveSkeletonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (TimeLimitedIncentiveSkeletonBinding) ViewDataBinding.inflateInternal(inflater, 2131559699, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static TimeLimitedIncentiveSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TimeLimitedIncentiveSkeletonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the root comes back detached and
        // without parent layout params, and the caller must add it to a hierarchy.
        return (TimeLimitedIncentiveSkeletonBinding) ViewDataBinding.inflateInternal(inflater, 2131559699, null, false, component);
    }

    protected TimeLimitedIncentiveSkeletonBinding(Object dataBindingComponent, View view, LinearLayout linearLayout, LinearLayout linearLayout2) {
        // A local field count of 0 tells the base class that it has no observable local fields to
        // set up observers for.
        super(dataBindingComponent, view, 0);
        this.z = linearLayout;
        this.A = linearLayout2;
    }
}
