/*
 * Keeps final references to a LinearLayout, an HwSwipeRefreshLayout and three nested bindings from
 * one layout, plus a NewSystemSettingWallpaperMutiRecommendModel in vm. Instances are made by
 * inflate, which builds a new tree through ViewDataBinding.inflateInternal, or by bind, which
 * wraps an existing root. Each short overload adds DataBindingUtil.getDefaultComponent() and
 * forwards to a deprecated one that does the cast. A concrete subclass supplies the views to the
 * protected constructor and implements setVm.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingWallpaperMutiRecommendModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public abstract class FragmentNewWallpaperMultiTabBinding extends ViewDataBinding {
    @NonNull
    public final BottomFloatingLayoutNewBinding bottomFloatingLayout;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final BaseLayoutLoadingBinding loadingLayout;

    @NonNull
    public final LayoutNoNetworkStateBinding noNetworkLayout;

    @NonNull
    public final HwSwipeRefreshLayout swipeRefreshLayout;

    @Bindable
    protected NewSystemSettingWallpaperMutiRecommendModel vm;

    /**
     * The LinearLayout argument comes first and the no-network binding last, which differs from
     * the field order; a subclass must pass them in this order.
     */
    protected FragmentNewWallpaperMultiTabBinding(Object dataBindingComponent, View view, LinearLayout linearLayout2, BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, BaseLayoutLoadingBinding baseLayoutLoadingBinding, HwSwipeRefreshLayout hwSwipeRefreshLayout, LayoutNoNetworkStateBinding layoutNoNetworkStateBinding) {
        // 5 sizes the base class's table of observed local fields.
        super(dataBindingComponent, view, 5);
        this.linearLayout = linearLayout2;
        this.bottomFloatingLayout = bottomFloatingLayoutNewBinding;
        this.loadingLayout = baseLayoutLoadingBinding;
        this.swipeRefreshLayout = hwSwipeRefreshLayout;
        this.noNetworkLayout = layoutNoNetworkStateBinding;
    }

    public static FragmentNewWallpaperMultiTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNewWallpaperMultiTabBinding bind(@NonNull View view, @Nullable Object component) {
        // The integer here and the one in both inflateInternal calls must match for bind and
        // inflate to agree on the layout.
        return (FragmentNewWallpaperMultiTabBinding) ViewDataBinding.bind(component, view, 2131558748);
    }

    @NonNull
    public static FragmentNewWallpaperMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNewWallpaperMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // If viewGroup is null, LayoutInflater ignores attachToRoot and the result has no parent.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the field unchanged; nothing in this class writes it, so it stays null until a
     * subclass assigns it.
     */
    @Nullable
    public NewSystemSettingWallpaperMutiRecommendModel getVm() {
        return this.vm;
    }

    /**
     * Abstract; the concrete subclass decides what storing a model, or null, does to the views.
     */
    public abstract void setVm(@Nullable NewSystemSettingWallpaperMutiRecommendModel newSystemSettingWallpaperMutiRecommendModel);

    @Deprecated
    @NonNull
    public static FragmentNewWallpaperMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentNewWallpaperMultiTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558748, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentNewWallpaperMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FragmentNewWallpaperMultiTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558748, null, false, component);
    }
}
