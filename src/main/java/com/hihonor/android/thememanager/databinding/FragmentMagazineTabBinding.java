/*
 * Gives typed access to one layout whose only exposed view is a recycler list. Static factories
 * inflate that layout or bind a view already made from it. The overloads lacking a component use
 * DataBindingUtil's default component, which may be null, and forward to the deprecated overloads,
 * which call ViewDataBinding with a fixed layout id.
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

public abstract class FragmentMagazineTabBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public static FragmentMagazineTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMagazineTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMagazineTabBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the view coming from the layout with this id, which both inflate
        // overloads repeat.
        return (FragmentMagazineTabBinding) ViewDataBinding.bind(component, view, 2131558742);
    }

    @Deprecated
    @NonNull
    public static FragmentMagazineTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, a non-null viewGroup only supplies layout params and the
        // root is left for the caller to add.
        return (FragmentMagazineTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558742, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static FragmentMagazineTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMagazineTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FragmentMagazineTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558742, null, false, component);
    }

    protected FragmentMagazineTabBinding(Object dataBindingComponent, View view, RecyclerView recyclerView) {
        // A local field count of 0 means the base class observes nothing; the recycler reference
        // is the only state kept.
        super(dataBindingComponent, view, 0);
        this.recyclerView = recyclerView;
    }
}
