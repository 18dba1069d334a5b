/*
 * Binds a tabbed layout: tabs, a swipe-to-refresh container, and three included sub-layouts for a
 * bottom floating bar, a loading state and a no-network state. Each included part is held as its
 * own binding, not a plain view. One bindable variable, vm, holds the model the layout reads.
 * Static factories inflate or bind the layout; those without a component fill in DataBindingUtil's
 * default component, which may be null, and forward to the deprecated overloads using one fixed
 * layout id.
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
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingFontMutiRecommendModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public abstract class FragmentFontMultiTabBinding extends ViewDataBinding {
    /**
     * Binding of an included sub-layout; its views are reached through this object's own fields.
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
    protected NewSystemSettingFontMutiRecommendModel vm;

    /**
     * Abstract, so a concrete subclass stores the model in vm and applies it to the bound views.
     */
    public abstract void setVm(@Nullable NewSystemSettingFontMutiRecommendModel newSystemSettingFontMutiRecommendModel);

    public static FragmentFontMultiTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFontMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFontMultiTabBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires a view inflated from the layout with this id; the id must match the
        // one in both inflate overloads.
        return (FragmentFontMultiTabBinding) ViewDataBinding.bind(component, view, 2131558737);
    }

    @Deprecated
    @NonNull
    public static FragmentFontMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the root is added to viewGroup; with false, a non-null viewGroup
        // only provides layout params.
        return (FragmentFontMultiTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558737, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static FragmentFontMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFontMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FragmentFontMultiTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558737, null, false, component);
    }

    protected FragmentFontMultiTabBinding(Object dataBindingComponent, View view, BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, BaseLayoutLoadingBinding baseLayoutLoadingBinding, HwSwipeRefreshLayout hwSwipeRefreshLayout, TabLayout tabLayout, LayoutNoNetworkStateBinding layoutNoNetworkStateBinding) {
        // Passes 5 as the base class's local field count, unlike the bindings that pass 0; the
        // included bindings and views are stored after this call.
        super(dataBindingComponent, view, 5);
        this.bottomFloatingLayout = bottomFloatingLayoutNewBinding;
        this.loadingLayout = baseLayoutLoadingBinding;
        this.swipeRefreshLayout = hwSwipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.noNetworkLayout = layoutNoNetworkStateBinding;
    }

    /**
     * Returns the last model given to setVm, or null if none has been set.
     */
    @Nullable
    public NewSystemSettingFontMutiRecommendModel getVm() {
        return this.vm;
    }
}
