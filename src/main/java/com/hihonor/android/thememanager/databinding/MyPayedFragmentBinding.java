/*
 * Gives typed access to the my_payed_fragment layout: an HnGradientBlurTopContainer root, a
 * ThemeHnTransparentPattern, an HwSubTabWidget and an HnViewPager. Its field names mirror
 * MyDownloadFragmentBinding's, but the declared tab and pager types differ there: HwSubTabWidget
 * instead of HnThemeSubTabWidget, and HnViewPager instead of ViewPager2. Instances are created by
 * the static inflate and bind methods, which add DataBindingUtil's default component when none is
 * supplied.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.HnViewPager;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

public abstract class MyPayedFragmentBinding extends ViewDataBinding {

    @NonNull
    public final HwSubTabWidget subTabWidget;
    @NonNull
    public final HnGradientBlurTopContainer rootLayout;
    @NonNull
    public final ThemeHnTransparentPattern transparentPattern;
    @NonNull
    public final HnViewPager viewPager;

    /**
     * Parameters are positional and ordered rootLayout, transparentPattern, subTabWidget,
     * viewPager, which differs from the field declarations.
     */
    protected MyPayedFragmentBinding(Object dataBindingComponent, View root, HnGradientBlurTopContainer rootLayout, ThemeHnTransparentPattern transparentPattern, HwSubTabWidget subTabWidget, HnViewPager viewPager) {
        super(dataBindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.transparentPattern = transparentPattern;
        this.subTabWidget = subTabWidget;
        this.viewPager = viewPager;
    }

    @NonNull
    public static MyPayedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyPayedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false attach: the root is returned on its own, without layout parameters
        // from any container.
        return (MyPayedFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_payed_fragment, null, false, component);
    }

    @NonNull
    public static MyPayedFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyPayedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (MyPayedFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_payed_fragment, viewGroup, attachToRoot, component);
    }

    public static MyPayedFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyPayedFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view tree inflated earlier; a ClassCastException follows if the runtime maps the
        // view to another binding class.
        return (MyPayedFragmentBinding) ViewDataBinding.bind(component, view, R.layout.my_payed_fragment);
    }
}
