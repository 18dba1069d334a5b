/*
 * Binds a tabbed icon screen layout made of tabs, a swipe-to-refresh container and three included
 * sub-layouts: a bottom floating bar, a loading view and a no-network view. Included parts are
 * kept as bindings of their own. The bindable variable vm carries the model the layout reads.
 * Overloads without a component obtain DataBindingUtil's default component, which may be null, and
 * delegate to the deprecated overloads, which call ViewDataBinding with one fixed layout id.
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

import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingIconMutiRecommendModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public abstract class FragmentIconMultiTabBinding extends ViewDataBinding {
    /**
     * Binding for an included sub-layout, not a single view.
     */
    @NonNull
    public final BottomFloatingLayoutNewBinding bottomFloatingLayout;
    @NonNull
    public final BaseLayoutLoadingBinding loadingLayout;
    @NonNull
    public final LayoutNoNetworkStateBinding noNetworkLayout;
    @NonNull
    public final HwSwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @Bindable
    protected NewSystemSettingIconMutiRecommendModel vm;

    /**
     * Left abstract; a concrete subclass saves the model in vm and pushes it to the views.
     */
    public abstract void setVm(@Nullable NewSystemSettingIconMutiRecommendModel newSystemSettingIconMutiRecommendModel);

    public static FragmentIconMultiTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIconMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentIconMultiTabBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from the layout with this id for the cast to succeed;
        // keep the id equal to the one in the inflate overloads.
        return (FragmentIconMultiTabBinding) ViewDataBinding.bind(component, view, 2131558740);
    }

    @Deprecated
    @NonNull
    public static FragmentIconMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true the root is attached to viewGroup; otherwise a non-null
        // viewGroup just lends layout params.
        return (FragmentIconMultiTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558740, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static FragmentIconMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentIconMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FragmentIconMultiTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558740, null, false, component);
    }

    protected FragmentIconMultiTabBinding(Object dataBindingComponent, View view, BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, BaseLayoutLoadingBinding baseLayoutLoadingBinding, HwSwipeRefreshLayout hwSwipeRefreshLayout, TabLayout tabLayout, LayoutNoNetworkStateBinding layoutNoNetworkStateBinding) {
        // Supplies 5 as the local field count to the base class, compared with 0 in the bindings
        // without a model; all five references are set after this.
        super(dataBindingComponent, view, 5);
        this.bottomFloatingLayout = bottomFloatingLayoutNewBinding;
        this.loadingLayout = baseLayoutLoadingBinding;
        this.swipeRefreshLayout = hwSwipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.noNetworkLayout = layoutNoNetworkStateBinding;
    }

    /**
     * Returns whatever model setVm last received, or null before any call.
     */
    @Nullable
    public NewSystemSettingIconMutiRecommendModel getVm() {
        return this.vm;
    }
}
