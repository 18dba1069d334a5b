/*
 * Gives typed references into the official-wallpaper screen layout and holds an
 * OfficialRecommendWallpaperModel for its binding expressions. Its fields and constructor argument
 * order match the official-theme binding, but the model type and layout id differ. Every inflate
 * or bind path goes through ViewDataBinding with the same layout id and casts the result. The vm
 * field is written only by a subclass's setVm and reads back as null before that. The loading,
 * no-network and bottom-floating parts are nested bindings, so callers reach their inner views one
 * level down.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.settingspersonalization.models.OfficialRecommendWallpaperModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class ActivityOfficialWallpaperBinding extends ViewDataBinding {
    @NonNull
    public final BottomFloatingLayoutNewBinding bottomFloating;
    @NonNull
    public final FrameLayout extraFrame;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final BaseLayoutLoadingBinding loadingLayout;
    @NonNull
    public final LayoutNoNetworkStateBinding noNetworkState;
    @NonNull
    public final HnTransFrameLayout transparencyContainer;
    @NonNull
    public final LinkMaxHeightRVLayout fmRecommendLink;
    @NonNull
    public final HwSwipeRefreshLayout fmRecommendSwipe;
    @NonNull
    public final ThemeToolBar hwtoolbar;
    @NonNull
    public final HnTransFrameLayout bottomViewNav;
    /**
     * Subclasses assign this in setVm. getVm returns it unchanged, including null if setVm was
     * never called.
     */
    @Bindable
    protected OfficialRecommendWallpaperModel vm;

    public abstract void setVm(@Nullable OfficialRecommendWallpaperModel officialRecommendWallpaperModel);

    /**
     * Parameters are positional. frameLayout and frameLayout2 share a type, as do the two
     * HnTransFrameLayout arguments, so a swapped order compiles silently and points content,
     * extraFrame, bottomViewNav or transparencyContainer at the wrong view.
     */
    protected ActivityOfficialWallpaperBinding(Object dataBindingComponent, View view, HnTransFrameLayout hnTransFrameLayout, FrameLayout frameLayout, LinkMaxHeightRVLayout linkMaxHeightRVLayout, HwSwipeRefreshLayout hwSwipeRefreshLayout, ThemeToolBar themeToolBar, BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, BaseLayoutLoadingBinding baseLayoutLoadingBinding, FrameLayout frameLayout2, HnTransFrameLayout hnTransFrameLayout2, LayoutNoNetworkStateBinding layoutNoNetworkStateBinding) {
        // Reserves 5 slots for observed local fields. Observers that subclasses register by index
        // must fall within that count.
        super(dataBindingComponent, view, 5);
        this.bottomViewNav = hnTransFrameLayout;
        this.content = frameLayout;
        this.fmRecommendLink = linkMaxHeightRVLayout;
        this.fmRecommendSwipe = hwSwipeRefreshLayout;
        this.hwtoolbar = themeToolBar;
        this.bottomFloating = bottomFloatingLayoutNewBinding;
        this.loadingLayout = baseLayoutLoadingBinding;
        this.extraFrame = frameLayout2;
        this.transparencyContainer = hnTransFrameLayout2;
        this.noNetworkState = layoutNoNetworkStateBinding;
    }

    @Nullable
    public OfficialRecommendWallpaperModel getVm() {
        return this.vm;
    }

    @NonNull
    public static ActivityOfficialWallpaperBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and forwards to the four-argument overload.
        // The two overloads share one code path.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOfficialWallpaperBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // All three factory methods use this layout id. If only one is changed, inflate and bind
        // would refer to different layouts while still casting to this class.
        return (ActivityOfficialWallpaperBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558484, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ActivityOfficialWallpaperBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOfficialWallpaperBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root itself. The XML
        // layout params of that root are not applied to any parent.
        return (ActivityOfficialWallpaperBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558484, null, false, component);
    }

    public static ActivityOfficialWallpaperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOfficialWallpaperBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view that already exists instead of inflating one. The view's hierarchy must
        // come from the layout with this id for the cast to hold.
        return (ActivityOfficialWallpaperBinding) ViewDataBinding.bind(component, view, 2131558484);
    }
}
