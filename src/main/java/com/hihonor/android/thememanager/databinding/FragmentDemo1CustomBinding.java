/*
 * Exposes a recycler list and the swipe-to-refresh container of one layout as final fields, with
 * static factories that inflate that layout or bind an existing view of it. The overloads without
 * a component fetch DataBindingUtil's default component, which may be null, and forward to the
 * deprecated overloads. The deprecated overloads call ViewDataBinding with one fixed layout id and
 * cast the result to this type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public abstract class FragmentDemo1CustomBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final HwSwipeRefreshLayout swipeRefreshLayout;

    public static FragmentDemo1CustomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDemo1CustomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDemo1CustomBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only holds for a view inflated from the layout with this id, and the id must
        // match the one used by both inflate overloads.
        return (FragmentDemo1CustomBinding) ViewDataBinding.bind(component, view, 2131558733);
    }

    @Deprecated
    @NonNull
    public static FragmentDemo1CustomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated root is added to viewGroup; when false, a
        // non-null viewGroup only supplies layout params.
        return (FragmentDemo1CustomBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558733, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static FragmentDemo1CustomBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDemo1CustomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FragmentDemo1CustomBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558733, null, false, component);
    }

    protected FragmentDemo1CustomBinding(Object dataBindingComponent, View view, RecyclerView recyclerView, HwSwipeRefreshLayout hwSwipeRefreshLayout) {
        // A local field count of 0 means the base class sets up no observed fields for this
        // binding.
        super(dataBindingComponent, view, 0);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = hwSwipeRefreshLayout;
    }
}
