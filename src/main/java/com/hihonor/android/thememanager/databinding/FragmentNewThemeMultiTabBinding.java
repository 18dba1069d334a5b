/*
 * Holds typed references to the views of one layout, plus a
 * NewSystemSettingThemeMutiRecommendModel slot named vm. Instances come from the static factories.
 * inflate builds a new view tree through ViewDataBinding.inflateInternal, and bind wraps a root
 * that already exists. The shorter overloads fill in DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated ones. A concrete subclass passes each child view or nested binding to
 * the protected constructor, which stores it in a final field, so the references never change
 * after construction. setVm is abstract, so the subclass decides how a model reaches the views.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingThemeMutiRecommendModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public abstract class FragmentNewThemeMultiTabBinding extends ViewDataBinding {
    /**
     * A nested binding object, not a View; its own fields give access to the views it holds.
     */
    @NonNull
    public final BottomFloatingLayoutNewBinding includeBottomButtonContainer;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final LinearLayout flModel;

    @NonNull
    public final BaseLayoutLoadingBinding loaddingView;

    @NonNull
    public final LayoutNoNetworkStateBinding viewStubNoNetwork;

    @NonNull
    public final HwSwipeRefreshLayout swipeRefreshLayoutNewSystemTheme;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Starts as null, and getVm returns it as is until something assigns it.
     */
    @Bindable
    protected NewSystemSettingThemeMutiRecommendModel vm;

    /**
     * Parameters come in a different order from the field declarations: flModel comes before
     * rootLayout, and the no-network binding comes last. Callers must follow this signature, not
     * the field order.
     */
    protected FragmentNewThemeMultiTabBinding(Object dataBindingComponent, View view, LinearLayout linearLayout2, FrameLayout frameLayout2, BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, BaseLayoutLoadingBinding baseLayoutLoadingBinding, HwSwipeRefreshLayout hwSwipeRefreshLayout, TabLayout tabLayout2, LayoutNoNetworkStateBinding layoutNoNetworkStateBinding) {
        // The 5 is the local field count that ViewDataBinding uses to size its table of observed
        // fields; the concrete subclass must not use more.
        super(dataBindingComponent, view, 5);
        this.flModel = linearLayout2;
        this.rootLayout = frameLayout2;
        this.includeBottomButtonContainer = bottomFloatingLayoutNewBinding;
        this.loaddingView = baseLayoutLoadingBinding;
        this.swipeRefreshLayoutNewSystemTheme = hwSwipeRefreshLayout;
        this.tabLayout = tabLayout2;
        this.viewStubNoNetwork = layoutNoNetworkStateBinding;
    }

    public static FragmentNewThemeMultiTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNewThemeMultiTabBinding bind(@NonNull View view, @Nullable Object component) {
        // The same integer appears in both inflateInternal calls below, and bind and inflate
        // resolve to one layout only while all three agree.
        return (FragmentNewThemeMultiTabBinding) ViewDataBinding.bind(component, view, 2131558746);
    }

    @NonNull
    public static FragmentNewThemeMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNewThemeMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public NewSystemSettingThemeMutiRecommendModel getVm() {
        return this.vm;
    }

    public abstract void setVm(@Nullable NewSystemSettingThemeMutiRecommendModel newSystemSettingThemeMutiRecommendModel);

    @Deprecated
    @NonNull
    public static FragmentNewThemeMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentNewThemeMultiTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558746, viewGroup, attachToRoot, component);
    }

    /**
     * Always passes a null parent and false, whatever the caller holds. Use the three-argument
     * inflate to supply a parent and the attachToRoot flag.
     */
    @Deprecated
    @NonNull
    public static FragmentNewThemeMultiTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FragmentNewThemeMultiTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558746, null, false, component);
    }
}
