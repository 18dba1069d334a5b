/*
 * Exposes a typed binding over a banner layout that holds a page-indicator dot strip and a view
 * pager, so callers reach both widgets as fields instead of looking them up. Each static factory
 * either binds an already inflated view or inflates a fresh one. All of them funnel into
 * ViewDataBinding with the same fixed integer id, passing either an explicit binding component or
 * the default one from DataBindingUtil.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

public abstract class LayoutWidgetBannerViewBinding extends ViewDataBinding {
    @NonNull
    public final HwDotsPageIndicator dotsIndicator;

    @NonNull
    public final HwViewPager viewPager;

    protected LayoutWidgetBannerViewBinding(Object component, View root, HwDotsPageIndicator dotsPageIndicator, HwViewPager hwViewPager) {
        // Zero here is the local field count, so this binding tracks no observable variables and
        // only holds view references.
        super(component, root, 0);
        this.dotsIndicator = dotsPageIndicator;
        this.viewPager = hwViewPager;
    }

    /**
     * The overloads without a component delegate to the deprecated variants using
     * DataBindingUtil's default component, which may be null if none was set.
     */
    public static LayoutWidgetBannerViewBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutWidgetBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached) {
        return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutWidgetBannerViewBinding bind(@NonNull View root, @Nullable Object component) {
        return (LayoutWidgetBannerViewBinding) ViewDataBinding.bind(component, root, 2131559327);
    }

    @Deprecated
    @NonNull
    public static LayoutWidgetBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached, @Nullable Object component) {
        // The cast assumes the integer id maps to this binding type; the root is added to parent
        // only when attached is true.
        return (LayoutWidgetBannerViewBinding) ViewDataBinding.inflateInternal(inflater, 2131559327, parent, attached, component);
    }

    @NonNull
    public static LayoutWidgetBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutWidgetBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LayoutWidgetBannerViewBinding) ViewDataBinding.inflateInternal(inflater, 2131559327, null, false, component);
    }
}
