/*
 * Keeps final references to five parts of one layout: three nested bindings, a
 * LinkMaxHeightRVLayout and an HwSwipeRefreshLayout. It also holds a
 * NewSystemSettingThemeRecommendModel in vm. The static inflate overloads create the view tree
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing root; both cast
 * the library's result to this type. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A model is attached through the abstract setVm, which a
 * concrete subclass implements.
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
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingThemeRecommendModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public abstract class FragmentNewThemeRecommendTabBinding extends ViewDataBinding {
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

    @Bindable
    protected NewSystemSettingThemeRecommendModel vm;

    /**
     * Arguments come in the order bottom binding, recycler layout, loading binding, swipe layout,
     * no-network binding, which is not the field order; a subclass call must follow it.
     */
    protected FragmentNewThemeRecommendTabBinding(Object dataBindingComponent, View view, BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, LinkMaxHeightRVLayout linkMaxHeightRVLayout, BaseLayoutLoadingBinding baseLayoutLoadingBinding, HwSwipeRefreshLayout hwSwipeRefreshLayout, LayoutNoNetworkStateBinding layoutNoNetworkStateBinding) {
        // Passes 5 as the count of observed local fields, the same value the other bindings with a
        // vm use.
        super(dataBindingComponent, view, 5);
        this.bottomFloatingLayout = bottomFloatingLayoutNewBinding;
        this.recyclerLayout = linkMaxHeightRVLayout;
        this.loadingLayout = baseLayoutLoadingBinding;
        this.swipeRefreshLayout = hwSwipeRefreshLayout;
        this.noNetworkLayout = layoutNoNetworkStateBinding;
    }

    public static FragmentNewThemeRecommendTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNewThemeRecommendTabBinding bind(@NonNull View view, @Nullable Object component) {
        // This integer must stay equal to the one in both inflateInternal calls, or bind and
        // inflate would disagree.
        return (FragmentNewThemeRecommendTabBinding) ViewDataBinding.bind(component, view, 2131558747);
    }

    @NonNull
    public static FragmentNewThemeRecommendTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Reaches inflateInternal with a null parent and attachToRoot false, through the
        // two-argument overload.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNewThemeRecommendTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public NewSystemSettingThemeRecommendModel getVm() {
        return this.vm;
    }

    /**
     * This class only reads vm, through getVm; storing the argument is left to the concrete
     * subclass.
     */
    public abstract void setVm(@Nullable NewSystemSettingThemeRecommendModel newSystemSettingThemeRecommendModel);

    @Deprecated
    @NonNull
    public static FragmentNewThemeRecommendTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentNewThemeRecommendTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558747, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentNewThemeRecommendTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FragmentNewThemeRecommendTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558747, null, false, component);
    }
}
