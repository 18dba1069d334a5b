/*
 * Gives typed, final access to a FrameLayout and a RelativeLayout of one layout, and declares no
 * binding variables. The static bind and inflate overloads all resolve to ViewDataBinding.bind or
 * inflateInternal with one fixed layout resource id. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityThemeBrowseHistoryBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RelativeLayout historyLayout;

    protected ActivityThemeBrowseHistoryBinding(Object bindingComponent, View view,
            FrameLayout frameLayout, RelativeLayout relativeLayout) {
        // Tracks no observable local fields, consistent with this class declaring no bindable
        // variable.
        super(bindingComponent, view, 0);
        this.container = frameLayout;
        this.historyLayout = relativeLayout;
    }

    public static ActivityThemeBrowseHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityThemeBrowseHistoryBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Delegates to the four-argument overload with the default component, which stays null
        // unless one was set through DataBindingUtil.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityThemeBrowseHistoryBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an already inflated root view rather than inflating a new one, and uses the same
        // layout id as the inflate overloads.
        return (ActivityThemeBrowseHistoryBinding)ViewDataBinding.bind(component, view, 2131558503);
    }

    @Deprecated
    @NonNull
    public static ActivityThemeBrowseHistoryBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (ActivityThemeBrowseHistoryBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558503, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivityThemeBrowseHistoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityThemeBrowseHistoryBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        // Inflates detached and without a parent, so the caller adds the returned root to a
        // hierarchy.
        return (ActivityThemeBrowseHistoryBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558503, null, false, component);
    }
}
