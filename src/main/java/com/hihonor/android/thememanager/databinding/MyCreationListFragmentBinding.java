/*
 * Binds the my_creation_list_fragment layout and carries one bindable variable, a
 * MyCreationDataViewModel, besides seven views such as resList, loadingView, noNetworkView and
 * setNetworkButton. The class exposes a getter for the view model and leaves setViewModel abstract
 * for a subclass to implement. The field starts out null. Instances come from the static inflate
 * and bind methods, which supply the default DataBindingComponent when none is passed.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.theme.local.mycreate.MyCreationDataViewModel;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class MyCreationListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final HwButton setNetworkButton;
    @NonNull
    public final ConstraintLayout noNetworkView;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final FrameLayout topPlaceholder;
    @NonNull
    public final LinearLayout loadingView;
    @NonNull
    public final HnTransFrameLayout contentLayout;
    @NonNull
    public final RecyclerView resList;
    @Bindable
    protected MyCreationDataViewModel viewModel;

    /**
     * Seven view arguments follow root. fragmentContainer and topPlaceholder share a type, so swapping
     * them at a call still compiles.
     */
    protected MyCreationListFragmentBinding(Object dataBindingComponent, View root, HnTransFrameLayout contentLayout, RecyclerView resList, HwButton setNetworkButton, LinearLayout loadingView, ConstraintLayout noNetworkView, FrameLayout fragmentContainer, FrameLayout topPlaceholder) {
        super(dataBindingComponent, root, 0);
        this.contentLayout = contentLayout;
        this.resList = resList;
        this.setNetworkButton = setNetworkButton;
        this.loadingView = loadingView;
        this.noNetworkView = noNetworkView;
        this.fragmentContainer = fragmentContainer;
        this.topPlaceholder = topPlaceholder;
    }

    @Nullable
    public MyCreationDataViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Left abstract, so what storing a view model triggers is decided by the subclass; the
     * annotation admits null, for example to clear a previous model.
     */
    public abstract void setViewModel(@Nullable MyCreationDataViewModel myCreationDataViewModel);

    @NonNull
    public static MyCreationListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyCreationListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation: the parent is null and attach is false, so the caller must add the
        // root to a container.
        return (MyCreationListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_creation_list_fragment, null, false, component);
    }

    @NonNull
    public static MyCreationListFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyCreationListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (MyCreationListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_creation_list_fragment, viewGroup, attachToRoot, component);
    }

    public static MyCreationListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyCreationListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (MyCreationListFragmentBinding) ViewDataBinding.bind(component, view, R.layout.my_creation_list_fragment);
    }
}
