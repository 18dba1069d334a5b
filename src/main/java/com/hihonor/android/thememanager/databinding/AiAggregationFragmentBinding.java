/*
 * Gives typed, final access to a root frame, a ThemeRecyclerView and a top view of one layout. It
 * also holds an AITemplateListViewModel variable for the layout's binding expressions. All bind
 * and inflate overloads end in ViewDataBinding with a single layout resource id, and the short
 * ones supply DataBindingUtil.getDefaultComponent(). The view fields never change after
 * construction, and the model changes only through the abstract setViewModel.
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

import com.hihonor.android.thememanager.aimagic.vm.AITemplateListViewModel;
import com.hihonor.android.thememanager.designer.widget.ThemeRecyclerView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class AiAggregationFragmentBinding extends ViewDataBinding {
    @NonNull
    public final HnTransFrameLayout rootLayout;

    @NonNull
    public final ThemeRecyclerView resList;

    @NonNull
    public final View blurTopView;

    /**
     * Null until a model is assigned, and getViewModel returns it unchecked, so callers must allow
     * for null before it is set.
     */
    @Bindable
    protected AITemplateListViewModel viewModel;

    protected AiAggregationFragmentBinding(Object bindingComponent, View view,
            HnTransFrameLayout hnTransFrameLayout, ThemeRecyclerView themeRecyclerView, View blurTopView) {
        // No observable local fields are registered for this binding.
        super(bindingComponent, view, 0);
        this.rootLayout = hnTransFrameLayout;
        this.resList = themeRecyclerView;
        this.blurTopView = blurTopView;
    }

    public static AiAggregationFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public AITemplateListViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Abstract, so the concrete subclass decides how the model is stored and which views it
     * refreshes.
     */
    public abstract void setViewModel(@Nullable AITemplateListViewModel templateListViewModel);

    @NonNull
    public static AiAggregationFragmentBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AiAggregationFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an existing root view of this layout instead of inflating, then casts the result
        // to this class.
        return (AiAggregationFragmentBinding)ViewDataBinding.bind(component, view, 2131558520);
    }

    @Deprecated
    @NonNull
    public static AiAggregationFragmentBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true the inflated root is added to viewGroup, and otherwise
        // viewGroup only supplies layout parameters.
        return (AiAggregationFragmentBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558520, viewGroup, attachToParent, component);
    }

    @NonNull
    public static AiAggregationFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AiAggregationFragmentBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        // Passes a null parent and attachToParent false, so the caller attaches the returned root
        // itself.
        return (AiAggregationFragmentBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558520, null, false, component);
    }
}
