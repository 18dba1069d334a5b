/*
 * Keeps final references to a LinkMaxHeightRVLayout, an HwSwipeRefreshLayout and three nested
 * bindings from one layout, plus a model in vm typed as BaseRecommendModel. The static inflate
 * overloads create the tree through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * an existing root. Those without a component take DataBindingUtil.getDefaultComponent(). The
 * protected constructor copies each argument into a final field, and the concrete subclass
 * implements setVm.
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

public abstract class FragmentNewWallpaperRecommendTabBinding extends ViewDataBinding {
    @NonNull
    public final BottomFloatingLayoutNewBinding bottomFloatingLayout;

    @NonNull
    public final BaseLayoutLoadingBinding loadingLayout;

    @NonNull
    public final LayoutNoNetworkStateBinding noNetworkLayout;

    @NonNull
    public final LinkMaxHeightRVLayout recyclerLayout;

    @NonNull
    public final HwSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Declared as BaseRecommendModel, so setVm accepts any instance of that type or of a subclass
     * of it.
     */
    @Bindable
    protected BaseRecommendModel vm;

    /**
     * Arguments come in the order bottom binding, recycler layout, loading binding, swipe layout,
     * no-network binding, not in the field order.
     */
    protected FragmentNewWallpaperRecommendTabBinding(Object dataBindingComponent, View view, BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, LinkMaxHeightRVLayout linkMaxHeightRVLayout, BaseLayoutLoadingBinding baseLayoutLoadingBinding, HwSwipeRefreshLayout hwSwipeRefreshLayout, LayoutNoNetworkStateBinding layoutNoNetworkStateBinding) {
        // 5 is the local field count given to ViewDataBinding; the subclass's observed fields must
        // fit within it.
        super(dataBindingComponent, view, 5);
        this.bottomFloatingLayout = bottomFloatingLayoutNewBinding;
        this.recyclerLayout = linkMaxHeightRVLayout;
        this.loadingLayout = baseLayoutLoadingBinding;
        this.swipeRefreshLayout = hwSwipeRefreshLayout;
        this.noNetworkLayout = layoutNoNetworkStateBinding;
    }

    public static FragmentNewWallpaperRecommendTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNewWallpaperRecommendTabBinding bind(@NonNull View view, @Nullable Object component) {
        // Must use the same integer as both inflateInternal calls so that bind and inflate yield
        // matching bindings.
        return (FragmentNewWallpaperRecommendTabBinding) ViewDataBinding.bind(component, view, 2131558749);
    }

    @NonNull
    public static FragmentNewWallpaperRecommendTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNewWallpaperRecommendTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Unlike the two-argument inflate, this passes the caller's parent and attachToRoot
        // through unchanged.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public BaseRecommendModel getVm() {
        return this.vm;
    }

    public abstract void setVm(@Nullable BaseRecommendModel baseRecommendModel);

    @Deprecated
    @NonNull
    public static FragmentNewWallpaperRecommendTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentNewWallpaperRecommendTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558749, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentNewWallpaperRecommendTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Fixes the parent to null and attachToRoot to false, so the returned root is not attached
        // anywhere.
        return (FragmentNewWallpaperRecommendTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558749, null, false, component);
    }
}
