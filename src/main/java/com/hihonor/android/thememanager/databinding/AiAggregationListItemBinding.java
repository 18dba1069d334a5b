/*
 * Exposes the ConstraintLayout root of one layout as a final field and declares no binding
 * variables. Every static bind or inflate overload resolves to ViewDataBinding.bind or
 * inflateInternal with one fixed layout resource id, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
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

public abstract class AiAggregationListItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    protected AiAggregationListItemBinding(Object bindingComponent, View view,
            ConstraintLayout constraintLayout) {
        // Zero observable local fields, since this binding has no variables to watch.
        super(bindingComponent, view, 0);
        this.rootLayout = constraintLayout;
    }

    public static AiAggregationListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AiAggregationListItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AiAggregationListItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an already inflated view rather than inflating, using the same layout id as the
        // inflate overloads.
        return (AiAggregationListItemBinding)ViewDataBinding.bind(component, view, 2131558521);
    }

    @Deprecated
    @NonNull
    public static AiAggregationListItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (AiAggregationListItemBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558521, viewGroup, attachToParent, component);
    }

    @NonNull
    public static AiAggregationListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with the default binding component, which is null unless one was set through
        // DataBindingUtil.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AiAggregationListItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root's layout parameters are
        // resolved only once the caller adds it to a container.
        return (AiAggregationListItemBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558521, null, false, component);
    }
}
