/*
 * Binds a list layout to a DiyListViewModel. The recycler view is fixed at construction. The view
 * model is a @Bindable variable, read through getViewModel and written through an abstract setter
 * that the concrete binding provides. Instances come from inflate or bind, which share one layout
 * id and use DataBindingUtil.getDefaultComponent() when no component is given. Until a view model
 * is set, getViewModel returns null.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.diyresource.model.DiyListViewModel;

public abstract class DiyListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FlingControllableHwRecyclerview recyclerView;
    @Bindable
    protected DiyListViewModel viewModel;

    @NonNull
    public static DiyListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiyListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Detached inflation: there is no parent, and nothing is attached.
        return (DiyListLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558675, null, false, component);
    }

    @NonNull
    public static DiyListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiyListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        return (DiyListLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558675, viewGroup, attachToParent, component);
    }

    public static DiyListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiyListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view inflated from this layout rather than building a new one.
        return (DiyListLayoutBinding) ViewDataBinding.bind(component, view, 2131558675);
    }

    protected DiyListLayoutBinding(Object component, View view,
            FlingControllableHwRecyclerview flingControllableHwRecyclerview) {
        super(component, view, 0);
        this.recyclerView = flingControllableHwRecyclerview;
    }

    @Nullable
    public DiyListViewModel getViewModel() {
        // Returns the field as stored. It stays null until the setter's implementation or a
        // subclass assigns it.
        return this.viewModel;
    }

    /**
     * Abstract, so the concrete binding decides whether setting the value stores it, notifies
     * observers or schedules a rebind.
     */
    public abstract void setViewModel(@Nullable DiyListViewModel diyListViewModel);
}
