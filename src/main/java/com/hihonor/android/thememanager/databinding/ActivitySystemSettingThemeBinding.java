/*
 * Gives typed access to the system-setting theme layout and holds a SystemSettingThemeViewModel
 * for its binding expressions. The layout has a LinearLayout root, a swipe-refresh container
 * around a LinkMaxHeightRVLayout, a toolbar, and nested bindings for the bottom bar, loading and
 * no-network states. Instances come only from the inflate and bind factories, which all use one
 * layout id through ViewDataBinding and cast the result. The vm field is null until a subclass's
 * setVm stores it.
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

import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.systemsetting.SystemSettingThemeViewModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public abstract class ActivitySystemSettingThemeBinding extends ViewDataBinding {
    /**
     * This field uses BottomFloatingLayoutBinding, not the BottomFloatingLayoutNewBinding type
     * held by the other screens. Code that expects one cannot be given the other.
     */
    @NonNull
    public final BottomFloatingLayoutBinding bottomFloating;
    @NonNull
    public final BaseLayoutLoadingBinding loadingLayout;
    @NonNull
    public final LayoutNoNetworkStateBinding noNetworkState;
    @NonNull
    public final LinkMaxHeightRVLayout recyclerLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final HwSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final ThemeToolBar hwtoolbar;
    /**
     * Assigned only in subclass setVm code. getVm returns null before that.
     */
    @Bindable
    protected SystemSettingThemeViewModel vm;

    public abstract void setVm(@Nullable SystemSettingThemeViewModel systemSettingThemeViewModel);

    /**
     * Each of the seven views or nested bindings has its own declared type, so it is clear which
     * parameter feeds which field. The fields are still filled by position.
     */
    protected ActivitySystemSettingThemeBinding(Object dataBindingComponent, View view, LinearLayout linearLayout, LinkMaxHeightRVLayout linkMaxHeightRVLayout, HwSwipeRefreshLayout hwSwipeRefreshLayout, ThemeToolBar themeToolBar, BottomFloatingLayoutBinding bottomFloatingLayoutBinding, BaseLayoutLoadingBinding baseLayoutLoadingBinding, LayoutNoNetworkStateBinding layoutNoNetworkStateBinding) {
        // Five observed local-field slots are reserved. Subclasses must register observers at
        // indices below that.
        super(dataBindingComponent, view, 5);
        this.rootLayout = linearLayout;
        this.recyclerLayout = linkMaxHeightRVLayout;
        this.swipeRefresh = hwSwipeRefreshLayout;
        this.hwtoolbar = themeToolBar;
        this.bottomFloating = bottomFloatingLayoutBinding;
        this.loadingLayout = baseLayoutLoadingBinding;
        this.noNetworkState = layoutNoNetworkStateBinding;
    }

    @Nullable
    public SystemSettingThemeViewModel getVm() {
        return this.vm;
    }

    @NonNull
    public static ActivitySystemSettingThemeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Supplies the default binding component and defers to the four-argument overload.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySystemSettingThemeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // This layout id is shared with the other inflate and bind. Update all three together, or
        // the factories disagree about which layout this class wraps.
        return (ActivitySystemSettingThemeBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558500, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ActivitySystemSettingThemeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySystemSettingThemeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent and returns the root unattached, so its XML layout params are
        // not yet resolved.
        return (ActivitySystemSettingThemeBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558500, null, false, component);
    }

    public static ActivitySystemSettingThemeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySystemSettingThemeBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that already exists. The view must come from the layout with this id for
        // the cast to this class to hold.
        return (ActivitySystemSettingThemeBinding) ViewDataBinding.bind(component, view, 2131558500);
    }
}
