/*
 * Holds final references to the containers, text views, toolbar menus, a view pager with its dot
 * indicator, and three ViewStubProxy fields of one layout. The stub-backed views are only created
 * when their stub is inflated. The class declares no binding variables and tracks no observable
 * fields, so its state is fixed at construction. Every bind and inflate overload resolves to
 * ViewDataBinding with one fixed layout resource id, and the short forms supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.hihonor.android.widget.HwToolbarMenuView;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import android.widget.LinearLayout;

public abstract class ActivityWidgetChooseDetailBinding extends ViewDataBinding {
    @NonNull
    public final ActionMenuView menuviewOri;

    @NonNull
    public final LinearLayoutCompat bottomBar;

    @NonNull
    public final ConstraintLayout clDataArea;

    /**
     * ViewStubProxy wraps a ViewStub whose layout is not in the hierarchy until inflated. Callers
     * check isInflated() before reaching its views, and getViewStub() returns null once the stub
     * has been replaced.
     */
    @NonNull
    public final ViewStubProxy viewStubLoading;

    @NonNull
    public final ViewStubProxy viewStubLoadFailed;

    @NonNull
    public final ViewStubProxy viewStubLoadEmpty;

    /**
     * Typed as a plain View, so only the View API is available through this reference.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final HwDotsPageIndicator pageIndicator;

    @NonNull
    public final FrameLayout pagerContainer;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final HwTextView subtitleText;

    @NonNull
    public final HwTextView tvCardTotalPrice;

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final HwToolbarMenuView toolbarMenu;

    @NonNull
    public final HwViewPager viewWidgetBanner;

    @NonNull
    public final ConstraintLayout clEmptyContent;

    @NonNull
    public final LinearLayout llCardInfo;

    @NonNull
    public final ActionMenuView menuview;

    /**
     * Parameter order differs from field declaration order, so each argument is mapped to its
     * field only by the assignments below, and callers must pass arguments by position.
     */
    protected ActivityWidgetChooseDetailBinding(Object bindingComponent, View view,
            ConstraintLayout constraintLayout, ConstraintLayout contentConstraintLayout,
            View dividerView, LinearLayoutCompat linearLayoutCompat, HwToolbarMenuView hwToolbarMenuView, ActionMenuView menuviewOri,
            HwTextView hwTextView, HwTextView subtitleTextView, HwTextView summaryTextView, HwDotsPageIndicator hwDotsPageIndicator,
            ViewStubProxy viewStubLoading, ViewStubProxy viewStubLoadFailed, ViewStubProxy viewStubLoadEmpty, HwViewPager hwViewPager, FrameLayout frameLayout, ConstraintLayout clEmptyContent, LinearLayout llCardInfo, ActionMenuView menuview) {
        // No observable local fields are registered, because this binding has no variables.
        super(bindingComponent, view, 0);
        this.rootLayout = constraintLayout;
        this.clDataArea = contentConstraintLayout;
        this.divider = dividerView;
        this.bottomBar = linearLayoutCompat;
        this.toolbarMenu = hwToolbarMenuView;
        this.menuviewOri = menuviewOri;
        // The parameter hwTextView becomes titleText, and on the next lines subtitleTextView
        // becomes subtitleText and summaryTextView becomes tvCardTotalPrice, so the parameter
        // names do not predict the field names.
        this.titleText = hwTextView;
        this.subtitleText = subtitleTextView;
        this.tvCardTotalPrice = summaryTextView;
        this.pageIndicator = hwDotsPageIndicator;
        // The three stub proxies are stored as received. Each stays uninflated until a caller
        // expands it, and the root layout is unaffected until then.
        this.viewStubLoading = viewStubLoading;
        this.viewStubLoadFailed = viewStubLoadFailed;
        this.viewStubLoadEmpty = viewStubLoadEmpty;
        this.viewWidgetBanner = hwViewPager;
        this.pagerContainer = frameLayout;
        this.clEmptyContent = clEmptyContent;
        this.llCardInfo = llCardInfo;
        this.menuview = menuview;
    }

    public static ActivityWidgetChooseDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWidgetChooseDetailBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Forwards to the deprecated four-argument overload with the default binding component.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWidgetChooseDetailBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an already inflated root view, using the same layout resource id as the inflate
        // overloads, and casts the result to this class.
        return (ActivityWidgetChooseDetailBinding)ViewDataBinding.bind(component, view, 2131558515);
    }

    @Deprecated
    @NonNull
    public static ActivityWidgetChooseDetailBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true the root is added to viewGroup, and with a null viewGroup no
        // parent layout parameters are applied to the root.
        return (ActivityWidgetChooseDetailBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558515, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivityWidgetChooseDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWidgetChooseDetailBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        // Inflates detached with no parent, leaving the caller to attach the returned root to a
        // hierarchy.
        return (ActivityWidgetChooseDetailBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558515, null, false, component);
    }
}
