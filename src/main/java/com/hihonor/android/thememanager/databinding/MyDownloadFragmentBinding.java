/*
 * Gives typed access to the my_download_fragment layout: an HnGradientBlurTopContainer root, a
 * ThemeHnTransparentPattern, an HnThemeSubTabWidget and a ViewPager2. It holds no bindable
 * variables, so callers only inflate or bind it and then use the four view fields. The static
 * factories without a component argument read DataBindingUtil's default component and delegate to
 * their deprecated forms, which call ViewDataBinding with this layout id.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.themeWidget.subtab.HnThemeSubTabWidget;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;

public abstract class MyDownloadFragmentBinding extends ViewDataBinding {

    @NonNull
    public final HnThemeSubTabWidget subTabWidget;
    @NonNull
    public final HnGradientBlurTopContainer rootLayout;
    @NonNull
    public final ThemeHnTransparentPattern transparentPattern;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Parameters are assigned by position, in an order that differs from the field declarations;
     * callers must follow this parameter list, not the field order.
     */
    protected MyDownloadFragmentBinding(Object dataBindingComponent, View root, HnGradientBlurTopContainer rootLayout, ThemeHnTransparentPattern transparentPattern, HnThemeSubTabWidget subTabWidget, ViewPager2 viewPager) {
        super(dataBindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.transparentPattern = transparentPattern;
        this.subTabWidget = subTabWidget;
        this.viewPager = viewPager;
    }

    @NonNull
    public static MyDownloadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyDownloadFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MyDownloadFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_download_fragment, null, false, component);
    }

    @NonNull
    public static MyDownloadFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyDownloadFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // When viewGroup is non-null, it serves as the parent for layout parameters even if
        // attachToRoot is false.
        return (MyDownloadFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_download_fragment, viewGroup, attachToRoot, component);
    }

    public static MyDownloadFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyDownloadFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // bind wraps views inflated earlier rather than creating new ones; the cast fails with
        // ClassCastException if a binding of another class comes back.
        return (MyDownloadFragmentBinding) ViewDataBinding.bind(component, view, R.layout.my_download_fragment);
    }
}
