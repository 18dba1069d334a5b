/*
 * Gives typed access to a layout holding a sub-tab widget, a transparent pattern view and a view
 * pager, and carries a SecondTabViewModel variable alongside them. The three view fields are fixed
 * at construction. The view model lives in a protected field that getViewModel reads and the
 * abstract setViewModel writes, so how a new model reaches the views is left to a concrete
 * subclass. The bind and inflate overloads all funnel into ViewDataBinding with one layout id.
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

import com.hihonor.android.magicui.view.HnViewPager;
import com.hihonor.android.thememanager.mvvm.root.SecondTabViewModel;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

public abstract class HSubtabLayoutBinding extends ViewDataBinding {
    @Bindable
    protected SecondTabViewModel viewModel;

    @NonNull
    public final HwSubTabWidget subTabWidget;

    @NonNull
    public final ThemeHnTransparentPattern transparentPattern;

    @NonNull
    public final HnViewPager viewPager;

    /**
     * Uses the default component. The view model stays unset on the returned binding until the
     * caller assigns one.
     */
    public static HSubtabLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HSubtabLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HSubtabLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HSubtabLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (HSubtabLayoutBinding) ViewDataBinding.bind(component, view, 2131558772);
    }

    @Deprecated
    @NonNull
    public static HSubtabLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (HSubtabLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558772, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HSubtabLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (HSubtabLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558772, null, false, component);
    }

    /**
     * The argument order is transparent pattern, then sub-tab widget, then view pager, which
     * differs from the field declarations. The 0 passed to super registers no observable fields at
     * construction, even though this binding carries a view model variable.
     */
    protected HSubtabLayoutBinding(Object dataBindingComponent, View view, ThemeHnTransparentPattern themeHnTransparentPattern, HwSubTabWidget hwSubTabWidget, HnViewPager hnViewPager) {
        super(dataBindingComponent, view, 0);
        this.transparentPattern = themeHnTransparentPattern;
        this.subTabWidget = hwSubTabWidget;
        this.viewPager = hnViewPager;
    }

    @Nullable
    public SecondTabViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable SecondTabViewModel secondTabViewModel);
}
