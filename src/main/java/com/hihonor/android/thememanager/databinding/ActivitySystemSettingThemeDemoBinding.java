/*
 * Gives typed access to the views of one layout and holds a DemoRecommendModel variable for that
 * layout's binding expressions. Every static bind or inflate overload ends in ViewDataBinding.bind
 * or ViewDataBinding.inflateInternal with the same layout resource id, and the overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). View fields and the three nested
 * bindings are final and set once in the constructor, so after creation only vm changes, through
 * the abstract setVm.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.core.recommend.demo.DemoRecommendModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public abstract class ActivitySystemSettingThemeDemoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final BottomFloatingLayoutNewBinding includeBottomButton;

    @NonNull
    public final BaseLayoutLoadingBinding loadingLayout;

    @NonNull
    public final LayoutNoNetworkStateBinding noNetworkLayout;

    @NonNull
    public final LinkMaxHeightRVLayout fmRecommendLink;

    @NonNull
    public final HwSwipeRefreshLayout fmRecommendSwipe;

    /**
     * Null until a model is assigned, and getVm returns it unchecked, so callers must handle null
     * before a model is set.
     */
    @Bindable
    protected DemoRecommendModel vm;

    @NonNull
    public final ThemeToolBar hwtoolbar;

    protected ActivitySystemSettingThemeDemoBinding(Object bindingComponent, View view,
            LinearLayout linearLayout, LinkMaxHeightRVLayout linkMaxHeightRVLayout,
            HwSwipeRefreshLayout hwSwipeRefreshLayout, ThemeToolBar themeToolBar,
            BottomFloatingLayoutNewBinding includeBottomButton, BaseLayoutLoadingBinding loadingLayout, LayoutNoNetworkStateBinding noNetworkLayout) {
        // The third argument is the number of observable local fields ViewDataBinding tracks for
        // this binding, here 5.
        super(bindingComponent, view, 5);
        this.content = linearLayout;
        this.fmRecommendLink = linkMaxHeightRVLayout;
        this.fmRecommendSwipe = hwSwipeRefreshLayout;
        this.hwtoolbar = themeToolBar;
        this.includeBottomButton = includeBottomButton;
        this.loadingLayout = loadingLayout;
        this.noNetworkLayout = noNetworkLayout;
    }

    public static ActivitySystemSettingThemeDemoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySystemSettingThemeDemoBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySystemSettingThemeDemoBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps an existing, already inflated root view instead of inflating one, and casts the
        // binding that ViewDataBinding returns for this layout id to this class.
        return (ActivitySystemSettingThemeDemoBinding)ViewDataBinding.bind(component, view, 2131558501);
    }

    @Nullable
    public DemoRecommendModel getVm() {
        return this.vm;
    }

    /**
     * Abstract, so the concrete subclass decides how the model is stored and which views are
     * refreshed from it.
     */
    public abstract void setVm(@Nullable DemoRecommendModel demoRecommendModel);

    @Deprecated
    @NonNull
    public static ActivitySystemSettingThemeDemoBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // Inflates the layout and creates the binding in one step. With attachToParent true the
        // root is added to viewGroup, and with a null viewGroup no parent layout parameters are
        // applied.
        return (ActivitySystemSettingThemeDemoBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558501, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivitySystemSettingThemeDemoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySystemSettingThemeDemoBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container itself.
        return (ActivitySystemSettingThemeDemoBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558501, null, false, component);
    }
}
