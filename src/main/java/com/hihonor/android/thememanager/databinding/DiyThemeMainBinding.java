/*
 * Gives typed access to eleven views of a theme screen. These include two blur pattern containers,
 * a scroll view, a toolbar, a title, an image, a content layout and four plain View fields for
 * bars, a gradient and a mask. Instances come from inflate, which builds the view tree, or bind,
 * which wraps an existing one. Both end in ViewDataBinding with the same layout id. Overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent() to their @Deprecated
 * twins.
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

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class DiyThemeMainBinding extends ViewDataBinding {
    @NonNull
    public final HnBlurBasePattern blurBasePattern;
    @NonNull
    public final HnBlurTopContainer blurTopContainer;
    /**
     * Typed only as View, like gradientView, statusBarView and topMaskView, so the compiler cannot
     * tell these four apart.
     */
    @NonNull
    public final View bottomBarView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View gradientView;
    @NonNull
    public final HwImageView imageView;
    @NonNull
    public final HwScrollView scrollView;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final ThemeToolBar toolBar;
    @NonNull
    public final View topMaskView;
    @NonNull
    public final HwTextView titleTextView;

    @NonNull
    public static DiyThemeMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiyThemeMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Returns a detached root, because there is no parent and attachToParent is false.
        return (DiyThemeMainBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558678, null, false, component);
    }

    @NonNull
    public static DiyThemeMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiyThemeMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // If attachToParent is true, the root joins viewGroup. Otherwise viewGroup, when not null,
        // only shapes its layout parameters.
        return (DiyThemeMainBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558678, viewGroup, attachToParent, component);
    }

    public static DiyThemeMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiyThemeMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of creating one.
        return (DiyThemeMainBinding) ViewDataBinding.bind(component, view, 2131558678);
    }

    /**
     * Parameter order does not follow field order. After view, the four View parameters sit at
     * positions 1, 2, 3 and 6: bottomBarView, gradientView, statusBarView, then topMaskView after
     * the image view. Because they share a type, swapping two of them still compiles and silently
     * wires the wrong view. Callers must therefore match this order exactly.
     */
    protected DiyThemeMainBinding(Object component, View view, View bottomBarView, View gradientView,
            View statusBarView, LinearLayout linearLayout, HwImageView hwImageView, View topMaskView,
            HnBlurBasePattern hnBlurBasePattern, HnBlurTopContainer hnBlurTopContainer, HwScrollView hwScrollView,
            ThemeToolBar themeToolBar, HwTextView hwTextView) {
        super(component, view, 0);
        this.bottomBarView = bottomBarView;
        // The parameter linearLayout lands in contentLayout. Names differ between parameters and
        // fields here.
        this.contentLayout = linearLayout;
        this.gradientView = gradientView;
        this.imageView = hwImageView;
        this.scrollView = hwScrollView;
        this.statusBarView = statusBarView;
        this.toolBar = themeToolBar;
        this.blurBasePattern = hnBlurBasePattern;
        this.blurTopContainer = hnBlurTopContainer;
        // hwTextView is stored as titleTextView and, on the line above, themeToolBar as toolBar.
        this.titleTextView = hwTextView;
        this.topMaskView = topMaskView;
    }
}
