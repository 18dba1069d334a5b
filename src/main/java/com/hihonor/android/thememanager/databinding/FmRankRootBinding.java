/*
 * Gathers eight references from one layout: a ViewPager2 and HwSubTabWidget for paged tabs, blur
 * top, bottom and base containers, two ViewStubProxy slots and a LinearLayout. The constructor
 * stores each in a final field; static bind and inflate methods build the binding from an existing
 * view or by inflating the layout with a fixed resource ID. Short overloads pass DataBindingUtil's
 * default component to the deprecated ones.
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
import androidx.databinding.ViewStubProxy;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;

public abstract class FmRankRootBinding extends ViewDataBinding {
    @NonNull
    public final HnBlurBottomContainer bottomContainer;
    @NonNull
    public final HnBlurBasePattern blurPattern;
    @NonNull
    public final LinearLayout container;
    /**
     * A ViewStubProxy holds the stub until it is inflated; after that, its root and any nested
     * binding come from the proxy, not from this field directly.
     */
    @NonNull
    public final ViewStubProxy viewStubFirst;
    @NonNull
    public final ViewStubProxy viewStubSecond;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final HwSubTabWidget subTabs;

    @NonNull
    public final HnBlurTopContainer topView;

    /**
     * Parameter order differs from field order: pager and subTabs come first, topView sits between
     * the blur pattern and the stubs, so a caller must follow this signature rather than the field
     * list.
     */
    protected FmRankRootBinding(Object dataBindingComponent, View view, ViewPager2 viewPager2,
        HwSubTabWidget hwSubTabWidget, HnBlurBottomContainer hnBlurBottomContainer, HnBlurBasePattern hnBlurBasePattern, HnBlurTopContainer topView,
        ViewStubProxy viewStubProxy, ViewStubProxy viewStubProxy2, LinearLayout linearLayout) {
        // Zero observed variables; no listener slots are reserved.
        super(dataBindingComponent, view, 0);
        this.pager = viewPager2;
        this.subTabs = hwSubTabWidget;
        this.bottomContainer = hnBlurBottomContainer;
        this.blurPattern = hnBlurBasePattern;
        this.viewStubFirst = viewStubProxy;
        this.viewStubSecond = viewStubProxy2;
        this.container = linearLayout;
        this.topView = topView;
    }

    public static FmRankRootBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FmRankRootBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmRankRootBinding bind(@NonNull View view, @Nullable Object component) {
        return (FmRankRootBinding) ViewDataBinding.bind(component, view, 2131558715);
    }

    @Deprecated
    @NonNull
    public static FmRankRootBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent, @Nullable Object component) {
        // The cast works only if the base call returns this binding's concrete type for the given
        // layout ID.
        return (FmRankRootBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558715, viewGroup, attachToParent, component);
    }

    @NonNull
    public static FmRankRootBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FmRankRootBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FmRankRootBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558715, null, false, component);
    }
}
