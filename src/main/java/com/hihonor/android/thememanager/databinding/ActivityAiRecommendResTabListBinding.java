/*
 * Holds typed references to the five views of one layout: a toolbar, a blur top container, a
 * transparent pattern, a sub tab widget and a ViewPager2. The static bind and inflate methods pass
 * one layout id to ViewDataBinding and cast the result to this abstract type. The protected
 * constructor then stores each view once in a final field.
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

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

public abstract class ActivityAiRecommendResTabListBinding extends ViewDataBinding {
    /**
     * A ViewPager2, so its pages come from a RecyclerView.Adapter set on it rather than from a
     * PagerAdapter.
     */
    @NonNull
    public final ViewPager2 resDetailViewPager;

    @NonNull
    public final HwSubTabWidget tabLayout;

    /**
     * The app's ThemeHnTransparentPattern, not the uikit HnTransparentPattern used by
     * ActivityAimoduleAggregationBinding.
     */
    @NonNull
    public final ThemeHnTransparentPattern themePattern;

    @NonNull
    public final ThemeToolBar themeTitle;

    @NonNull
    public final HnGradientBlurTopContainer topBarSection;

    /**
     * Uses DataBindingUtil's default component; the view must come from the layout whose id the
     * two-argument bind passes.
     */
    public static ActivityAiRecommendResTabListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAiRecommendResTabListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAiRecommendResTabListBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The same layout id appears in both inflateInternal calls below; all three must stay
        // equal.
        return (ActivityAiRecommendResTabListBinding) ViewDataBinding.bind(component, view, 2131558450);
    }

    @Deprecated
    @NonNull
    public static ActivityAiRecommendResTabListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityAiRecommendResTabListBinding) ViewDataBinding.inflateInternal(inflater, 2131558450, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAiRecommendResTabListBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Null root and attachToRoot false, so the caller attaches getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAiRecommendResTabListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityAiRecommendResTabListBinding) ViewDataBinding.inflateInternal(inflater, 2131558450, null, false, component);
    }

    /**
     * Parameters run themePattern, topBarSection, themeTitle, tabLayout, resDetailViewPager,
     * unlike the field order, and callers must pass them in this order.
     */
    protected ActivityAiRecommendResTabListBinding(Object component,
            View root, ThemeHnTransparentPattern themePattern,
            HnGradientBlurTopContainer topBarSection,
            ThemeToolBar themeTitle,
            HwSubTabWidget tabLayout, ViewPager2 resDetailViewPager) {
        // 0 observable local fields, so nothing in this binding is tracked for changes.
        super(component, root, 0);
        this.themePattern = themePattern;
        this.topBarSection = topBarSection;
        this.themeTitle = themeTitle;
        this.tabLayout = tabLayout;
        this.resDetailViewPager = resDetailViewPager;
    }
}
