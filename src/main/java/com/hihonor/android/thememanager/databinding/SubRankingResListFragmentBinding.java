/*
 * Abstract binding for a list screen that holds a fling-controllable recycler view and an optional
 * transparency frame, driven by one bindable ListViewModel. setViewModel is left to a concrete
 * subclass. getViewModel only reads the protected field, so it returns null until that field is
 * assigned. Static factories inflate or bind the layout and use the default binding component when
 * none is supplied.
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
import com.hihonor.android.thememanager.mvvm.list.ListViewModel;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class SubRankingResListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FlingControllableHwRecyclerview recyclerView;
    /**
     * Protected and bindable; nothing in this class writes it, so its value depends entirely on
     * the subclass's setter.
     */
    @Bindable
    protected ListViewModel viewModel;
    /**
     * Nullable, unlike recyclerView, so callers must check it before use.
     */
    @Nullable
    public final HnTransFrameLayout transFrameLayout;

    /**
     * The frame comes before the recycler view here, the reverse of the field order; because the
     * two types differ, a swapped call does not compile. A local field count of zero means nothing
     * is observed.
     */
    protected SubRankingResListFragmentBinding(Object bindingComponent, View view, HnTransFrameLayout hnTransFrameLayout, FlingControllableHwRecyclerview flingControllableHwRecyclerview) {
        super(bindingComponent, view, 0);
        this.transFrameLayout = hnTransFrameLayout;
        this.recyclerView = flingControllableHwRecyclerview;
    }

    /**
     * Accepts null according to its annotation; the effect on the views is decided by the
     * implementing subclass.
     */
    public abstract void setViewModel(@Nullable ListViewModel listViewModel);

    @NonNull
    public static SubRankingResListFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubRankingResListFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Without a parent the root is returned detached, and the caller is responsible for adding
        // it to a container.
        return (SubRankingResListFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559668, null, false, component);
    }

    public static SubRankingResListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubRankingResListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (SubRankingResListFragmentBinding) ViewDataBinding.bind(component, view, 2131559668);
    }

    @NonNull
    public static SubRankingResListFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubRankingResListFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (SubRankingResListFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559668, viewGroup, attachToParent, component);
    }

    /**
     * Returns whatever was last assigned to viewModel, or null if nothing has been assigned yet.
     */
    @Nullable
    public ListViewModel getViewModel() {
        return this.viewModel;
    }
}
