/*
 * Gives typed access to a tabbed screen: a search view, a sub-tab widget, a ViewPager2, two blur
 * pattern containers and a linear layout. All six are final and set once in the constructor.
 * Instances come from the inflate overloads, which build a new view tree, or from bind, which
 * wraps an existing one. Every path reaches ViewDataBinding with the same layout id. Overloads
 * without a component use DataBindingUtil.getDefaultComponent(). The class only holds these
 * references and does not connect the tab widget to the pager.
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

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

public abstract class FmCouponTabBinding extends ViewDataBinding {
    @NonNull
    public final HnBlurBasePattern blurBasePattern;
    @NonNull
    public final HnBlurTopContainer blurTopContainer;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final HwSearchView searchView;
    @NonNull
    public final HwSubTabWidget subTabWidget;
    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public static FmCouponTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FmCouponTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Without a parent, the returned root is detached, and the caller must attach it before it
        // shows.
        return (FmCouponTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558708, null, false, component);
    }

    @NonNull
    public static FmCouponTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FmCouponTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // With attachToParent true, the root is added to viewGroup, and the method still returns
        // this binding, not the parent.
        return (FmCouponTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558708, viewGroup, attachToParent, component);
    }

    public static FmCouponTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmCouponTabBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an already inflated copy of this layout. No new views are
        // created.
        return (FmCouponTabBinding) ViewDataBinding.bind(component, view, 2131558708);
    }

    /**
     * The parameter order differs from the field declarations, which are alphabetical. Each
     * parameter is assigned to the field of its own type.
     */
    protected FmCouponTabBinding(Object component, View view, HwSearchView hwSearchView,
            ViewPager2 viewPager2, HwSubTabWidget hwSubTabWidget, HnBlurBasePattern hnBlurBasePattern,
            HnBlurTopContainer hnBlurTopContainer, LinearLayout linearLayout) {
        // Tracks zero observable local fields.
        super(component, view, 0);
        this.searchView = hwSearchView;
        this.viewPager = viewPager2;
        this.subTabWidget = hwSubTabWidget;
        this.blurBasePattern = hnBlurBasePattern;
        this.blurTopContainer = hnBlurTopContainer;
        this.linearLayout = linearLayout;
    }
}
