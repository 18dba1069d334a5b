/*
 * Gives typed, final access to a FrameLayout and a RelativeLayout of one layout, with no binding
 * variables. Each static bind or inflate overload resolves to ViewDataBinding.bind or
 * inflateInternal with a single layout resource id. The short overloads supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTrialHistoryBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RelativeLayout historyLayout;

    protected ActivityTrialHistoryBinding(Object bindingComponent, View view, FrameLayout frameLayout,
            RelativeLayout relativeLayout) {
        // Zero observable local fields, since nothing in this binding is observed.
        super(bindingComponent, view, 0);
        this.container = frameLayout;
        this.historyLayout = relativeLayout;
    }

    public static ActivityTrialHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTrialHistoryBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTrialHistoryBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Looks up the binding of an already inflated root view for this layout id and casts it to
        // this class.
        return (ActivityTrialHistoryBinding)ViewDataBinding.bind(component, view, 2131558508);
    }

    @Deprecated
    @NonNull
    public static ActivityTrialHistoryBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (ActivityTrialHistoryBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558508, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivityTrialHistoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent by way of the deprecated overload, using the default
        // component.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTrialHistoryBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        // With a null parent and attachToParent false, the root's layout parameters are not
        // resolved until the caller adds it to a container.
        return (ActivityTrialHistoryBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558508, null, false, component);
    }
}
