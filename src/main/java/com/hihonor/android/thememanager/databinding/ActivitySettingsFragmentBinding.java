/*
 * Gives typed access to a settings screen built from frames, a toolbar and nested bindings, and
 * holds a SettingRecommendModel for binding expressions. The factories all inflate or bind one
 * fixed layout id through ViewDataBinding and cast the result. The constructor stores the views
 * and nested bindings by position. The vm field stays null until a subclass's setVm assigns it,
 * and getVm exposes it. Loading, no-network and bottom-floating content sit in nested binding
 * objects rather than plain views.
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

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.settingspersonalization.models.SettingRecommendModel;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class ActivitySettingsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final BottomFloatingLayoutNewBinding bottomFloating;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final FrameLayout extraFrame;
    @NonNull
    public final BaseLayoutLoadingBinding loadingLayout;
    @NonNull
    public final LayoutNoNetworkStateBinding noNetworkState;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ThemeToolBar toolBar;
    @NonNull
    public final HnTransFrameLayout transFrame;
    @NonNull
    public final HnTransFrameLayout transFrame2;
    /**
     * Written only by subclass code in setVm. Until that runs, getVm returns null.
     */
    @Bindable
    protected SettingRecommendModel vm;

    public abstract void setVm(@Nullable SettingRecommendModel settingRecommendModel);

    /**
     * Arguments are assigned by position. There are four FrameLayout parameters (rootFrame,
     * contentFrame, extraFrame, overlayFrame in that order of use) and two HnTransFrameLayout
     * parameters (transFrame, then transFrame2). A swap between same-typed parameters compiles and
     * silently misbinds.
     */
    protected ActivitySettingsFragmentBinding(Object dataBindingComponent, View view, FrameLayout frameLayout, HnTransFrameLayout hnTransFrameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, ThemeToolBar themeToolBar, BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, BaseLayoutLoadingBinding baseLayoutLoadingBinding, FrameLayout frameLayout4, HnTransFrameLayout hnTransFrameLayout2, LayoutNoNetworkStateBinding layoutNoNetworkStateBinding) {
        // Sets aside 5 observed-field slots. Observers that subclasses register by index must stay
        // below that count.
        super(dataBindingComponent, view, 5);
        this.rootFrame = frameLayout;
        this.transFrame = hnTransFrameLayout;
        this.contentFrame = frameLayout2;
        this.extraFrame = frameLayout3;
        this.toolBar = themeToolBar;
        this.bottomFloating = bottomFloatingLayoutNewBinding;
        this.loadingLayout = baseLayoutLoadingBinding;
        this.overlayFrame = frameLayout4;
        this.transFrame2 = hnTransFrameLayout2;
        this.noNetworkState = layoutNoNetworkStateBinding;
    }

    @Nullable
    public SettingRecommendModel getVm() {
        return this.vm;
    }

    @NonNull
    public static ActivitySettingsFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default component and forwards, so both overloads share the deprecated one's
        // inflation.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingsFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // Keep this layout id in step with the other inflate and with bind. Otherwise bind would
        // not recognise views produced here.
        return (ActivitySettingsFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558496, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ActivitySettingsFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingsFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent with attach false returns a detached root whose XML layout params are not
        // resolved against a container.
        return (ActivitySettingsFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558496, null, false, component);
    }

    public static ActivitySettingsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view tree. The tree must have come from this layout id, since the
        // result is cast to this class.
        return (ActivitySettingsFragmentBinding) ViewDataBinding.bind(component, view, 2131558496);
    }
}
