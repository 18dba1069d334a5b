/*
 * Binds a recommendation screen layout: a swipe-to-refresh container, a max-height link layout,
 * and three included sub-layouts for a bottom floating bar, loading and no-network states. A
 * single bindable model, vm, of the base recommendation type feeds the layout. Static factories
 * inflate that layout or bind a view of it. The ones lacking a component pass DataBindingUtil's
 * default component, which may be null, to the deprecated overloads, which use a fixed layout id.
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

public abstract class FragmentFontRecommendBinding extends ViewDataBinding {
    /**
     * Held as a binding of an included layout rather than as a view, so its children are reached
     * through its fields.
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
     * A concrete subclass implements this to store the model in vm and update the bound views.
     */
    public abstract void setVm(@Nullable BaseRecommendModel baseRecommendModel);

    public static FragmentFontRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFontRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFontRecommendBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the layout this id names, or the cast fails; both inflate
        // overloads below must use the same id.
        return (FragmentFontRecommendBinding) ViewDataBinding.bind(component, view, 2131558738);
    }

    @Deprecated
    @NonNull
    public static FragmentFontRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentFontRecommendBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558738, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static FragmentFontRecommendBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFontRecommendBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the root has no parent layout params
        // and the caller must add it to a view group.
        return (FragmentFontRecommendBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558738, null, false, component);
    }

    protected FragmentFontRecommendBinding(Object dataBindingComponent, View view, BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, LinkMaxHeightRVLayout linkMaxHeightRVLayout, BaseLayoutLoadingBinding baseLayoutLoadingBinding, HwSwipeRefreshLayout hwSwipeRefreshLayout, LayoutNoNetworkStateBinding layoutNoNetworkStateBinding) {
        // Hands 5 to the base class as its local field count, where the simpler bindings hand 0;
        // the five references are assigned afterwards.
        super(dataBindingComponent, view, 5);
        this.bottomFloatingLayout = bottomFloatingLayoutNewBinding;
        this.linkMaxHeightLayout = linkMaxHeightRVLayout;
        this.loadingLayout = baseLayoutLoadingBinding;
        this.swipeRefreshLayout = hwSwipeRefreshLayout;
        this.noNetworkLayout = layoutNoNetworkStateBinding;
    }

    /**
     * Gives back the model last passed to setVm, which is null if none has been set.
     */
    @Nullable
    public BaseRecommendModel getVm() {
        return this.vm;
    }
}
