/*
 * Exposes the inflate and bind factories for one layout but declares no view fields and no model,
 * so callers get only what ViewDataBinding itself offers, such as the root view. The short factory
 * overloads add DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which
 * cast the library's result to this type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRecommendBottomFlowBinding extends ViewDataBinding {
    @Deprecated
    public static FragmentRecommendBottomFlowBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the same integer as both inflateInternal calls, and they must stay equal.
        return (FragmentRecommendBottomFlowBinding) ViewDataBinding.bind(component, view, 2131558751);
    }

    @NonNull
    public static FragmentRecommendBottomFlowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecommendBottomFlowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Passes the caller's parent and attachToRoot on unchanged.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRecommendBottomFlowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentRecommendBottomFlowBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558751, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentRecommendBottomFlowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false.
        return (FragmentRecommendBottomFlowBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558751, null, false, component);
    }

    public static FragmentRecommendBottomFlowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Public, unlike the other bindings' protected constructors. It forwards view, localFieldCount
     * and bindingComponent unchanged, with no component type check.
     */
    public FragmentRecommendBottomFlowBinding(View view, int localFieldCount, Object bindingComponent) {
        // The superclass takes component, view, count, so the arguments are reordered here rather
        // than passed in declaration order.
        super(bindingComponent, view, localFieldCount);
    }
}
