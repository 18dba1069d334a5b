/*
 * Binds an icon recommendation layout holding a swipe-to-refresh container, a max-height link
 * layout and included sub-layouts for a bottom floating bar, a loading state and a no-network
 * state. The bindable variable vm holds a base recommendation model for the layout to read.
 * Instances come from static factories that inflate the layout or bind an existing view of it. The
 * overloads without a component pass DataBindingUtil's default component, which may be null, to
 * deprecated overloads that use a fixed layout id.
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

import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public abstract class FragmentIconRecommendBinding extends ViewDataBinding {
    /**
     * Included sub-layout kept as its own binding, so its views are accessed through that
     * binding's fields.
     */
    @NonNull
    public final BottomFloatingLayoutNewBinding bottomFloatingLayout;
    @NonNull
    public final LinkMaxHeightRVLayout linkMaxHeightLayout;
    @NonNull
    public final BaseLayoutLoadingBinding loadingLayout;
    @NonNull
    public final LayoutNoNetworkStateBinding noNetworkLayout;
    @NonNull
    public final HwSwipeRefreshLayout swipeRefreshLayout;
    @Bindable
    protected BaseRecommendModel vm;

    /**
     * Abstract: a concrete subclass records the model in vm and refreshes the bound views.
     */
    public abstract void setVm(@Nullable BaseRecommendModel baseRecommendModel);

    public static FragmentIconRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIconRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentIconRecommendBinding bind(@NonNull View view, @Nullable Object component) {
        // Only a view inflated from the layout with this id casts correctly; the same id is used
        // by both inflate overloads.
        return (FragmentIconRecommendBinding) ViewDataBinding.bind(component, view, 2131558741);
    }

    @Deprecated
    @NonNull
    public static FragmentIconRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentIconRecommendBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558741, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static FragmentIconRecommendBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentIconRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // No parent and no attaching: the root is returned detached and without parent layout
        // params.
        return (FragmentIconRecommendBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558741, null, false, component);
    }

    protected FragmentIconRecommendBinding(Object dataBindingComponent, View view, BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, LinkMaxHeightRVLayout linkMaxHeightRVLayout, BaseLayoutLoadingBinding baseLayoutLoadingBinding, HwSwipeRefreshLayout hwSwipeRefreshLayout, LayoutNoNetworkStateBinding layoutNoNetworkStateBinding) {
        // The base class is told of 5 local fields, whereas the view-only bindings pass 0; the
        // stored references follow.
        super(dataBindingComponent, view, 5);
        this.bottomFloatingLayout = bottomFloatingLayoutNewBinding;
        this.linkMaxHeightLayout = linkMaxHeightRVLayout;
        this.loadingLayout = baseLayoutLoadingBinding;
        this.swipeRefreshLayout = hwSwipeRefreshLayout;
        this.noNetworkLayout = layoutNoNetworkStateBinding;
    }

    /**
     * Returns the model most recently given to setVm, or null if it was never called.
     */
    @Nullable
    public BaseRecommendModel getVm() {
        return this.vm;
    }
}
