/*
 * Holds typed references to the views of one tab screen: two toggle buttons, a rank row, a sub-tab
 * strip, a pager, a toolbar and two top overlay containers. Callers get an instance in one of two
 * ways: inflate builds the view tree and the binding together, and bind wraps a root that is
 * already inflated. The overloads without a component fetch DataBindingUtil's default component
 * and forward to the deprecated ones. Every view field is final and set once in the constructor,
 * so a binding stays tied to one view tree.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hwtoggle.widget.HwToggleButton;

public abstract class AppActivityLabelTabBinding extends ViewDataBinding {
    @NonNull
    public final HwToggleButton btnTop;

    @NonNull
    public final HnGradientBlurTopContainer gradientBlurContainer;

    @NonNull
    public final LinearLayout llRank;

    @NonNull
    public final HwToggleButton btnLatest;

    @NonNull
    public final HwSubTabWidget subTabWidget;

    @NonNull
    public final ThemeHnTransparentPattern transparentPattern;

    @NonNull
    public final ThemeToolBar toolBar;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public static AppActivityLabelTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Forwards with DataBindingUtil's default component. With a non-null parent and
        // attachToParent false, LayoutInflater still uses parent for the root's layout params but
        // does not add the root to it.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityLabelTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent, @Nullable Object component) {
        // The same integer constant appears in both inflate paths and in bind. Changing one
        // without the others makes inflate and bind target different layouts.
        return (AppActivityLabelTabBinding) ViewDataBinding.inflateInternal(inflater, 2131558526, parent, attachToParent, component);
    }

    @NonNull
    public static AppActivityLabelTabBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppActivityLabelTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AppActivityLabelTabBinding) ViewDataBinding.inflateInternal(inflater, 2131558526, null, false, component);
    }

    /**
     * Arguments are positional and two are HwToggleButton. Swapping btnTop and
     * btnLatest still compiles but wires each field to the other view.
     */
    protected AppActivityLabelTabBinding(Object component, View root, HwToggleButton btnTop,
            HwToggleButton btnLatest, ThemeHnTransparentPattern transparentPattern,
            HnGradientBlurTopContainer gradientBlurContainer, HwSubTabWidget subTabWidget, ThemeToolBar toolBar,
            LinearLayout llRank, ViewPager2 viewPager) {
        super(component, root, 0);
        this.btnTop = btnTop;
        this.btnLatest = btnLatest;
        this.transparentPattern = transparentPattern;
        this.gradientBlurContainer = gradientBlurContainer;
        this.subTabWidget = subTabWidget;
        this.toolBar = toolBar;
        this.llRank = llRank;
        this.viewPager = viewPager;
    }

    public static AppActivityLabelTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppActivityLabelTabBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast without a check, so view must be the root of the layout named by the
        // same constant that inflate uses.
        return (AppActivityLabelTabBinding) ViewDataBinding.bind(component, view, 2131558526);
    }
}
