/*
 * Abstract binding for a layout whose only referenced child is a HwRecyclerView, exposed as
 * recyclerView. Static factories either inflate the layout, optionally into a parent, or wrap a
 * view that is already inflated. The overloads without a component fetch the default one from
 * DataBindingUtil and pass it to the deprecated overloads that take it explicitly.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public abstract class SortFragmentLayoutBinding extends ViewDataBinding {
    /**
     * Set once in the constructor by the concrete subclass and final after that; the non-null
     * annotation lets callers use it without a check.
     */
    @NonNull
    public final HwRecyclerView recyclerView;

    protected SortFragmentLayoutBinding(Object bindingComponent, View view, HwRecyclerView hwRecyclerView) {
        // A local field count of zero means this binding registers no observable objects for
        // change tracking.
        super(bindingComponent, view, 0);
        this.recyclerView = hwRecyclerView;
    }

    @NonNull
    public static SortFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SortFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (SortFragmentLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559657, null, false, component);
    }

    public static SortFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SortFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of the layout with this id; the data binding library creates
        // the concrete subclass that is cast here.
        return (SortFragmentLayoutBinding) ViewDataBinding.bind(component, view, 2131559657);
    }

    @NonNull
    public static SortFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SortFragmentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // If attachToParent is true, the inflated root is added to viewGroup, but the returned
        // binding still wraps the layout's own views.
        return (SortFragmentLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559657, viewGroup, attachToParent, component);
    }
}
