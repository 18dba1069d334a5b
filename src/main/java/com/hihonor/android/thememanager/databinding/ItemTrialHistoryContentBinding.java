/*
 * Binding for item_trial_history_content that holds the content ConstraintLayout, so callers can
 * style or fill it directly. Its static bind and inflate overloads pass
 * R.layout.item_trial_history_content to ViewDataBinding, which builds the binding. The overloads
 * without a component argument look up DataBindingUtil's default component and delegate to the
 * deprecated overloads that take one.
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

import com.hihonor.android.thememanager.R;

public abstract class ItemTrialHistoryContentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentLayout;

    protected ItemTrialHistoryContentBinding(Object bindingComponent, View view,
        ConstraintLayout constraintLayout) {
        // Fixed at 0 local fields, so the base class watches no observables and contentLayout is
        // the binding's only state.
        super(bindingComponent, view, 0);
        this.contentLayout = constraintLayout;
    }

    public static ItemTrialHistoryContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTrialHistoryContentBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTrialHistoryContentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view tree instead of inflating, so the view must come from
        // item_trial_history_content.
        return (ItemTrialHistoryContentBinding) ViewDataBinding.bind(component, view, R.layout.item_trial_history_content);
    }

    @Deprecated
    @NonNull
    public static ItemTrialHistoryContentBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the tree is added to viewGroup; when it is false, viewGroup
        // only contributes layout params for the root.
        return (ItemTrialHistoryContentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_trial_history_content, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ItemTrialHistoryContentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTrialHistoryContentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent with no attachment leaves the root without parent-derived layout params
        // until the caller places it somewhere.
        return (ItemTrialHistoryContentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_trial_history_content, null, false, component);
    }
}
