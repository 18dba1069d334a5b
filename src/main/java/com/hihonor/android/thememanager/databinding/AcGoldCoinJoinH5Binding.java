/*
 * Exposes the views of one data binding layout: a root constraint layout, a load status view, a
 * touch-through frame layout, a toolbar, a recycler view, a text view, a linear layout, a
 * max-width nested scroll view and a plain status view. The static bind and inflate overloads pass
 * one layout id to ViewDataBinding and cast the result. Overloads without a component argument
 * fill in DataBindingUtil's default component, and the rest are marked deprecated.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.theme.goldcoins.LoadDataStatusView;
import com.hihonor.android.thememanager.theme.goldcoins.view.MaxWidthNestedScrollView;
import com.hihonor.android.thememanager.theme.goldcoins.view.TouchThroughFrameLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * 金币 H5 页面布局
 */
public abstract class AcGoldCoinJoinH5Binding extends ViewDataBinding {
    @NonNull
    public final LoadDataStatusView loadDataStatusView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TouchThroughFrameLayout touchThroughLayout;

    @NonNull
    public final HwTextView textView;

    @NonNull
    public final ThemeToolBar toolBar;

    @NonNull
    public final LinearLayoutCompat linearLayout;

    @NonNull
    public final ConstraintLayout goldCoinJoinH5Root;

    @NonNull
    public final MaxWidthNestedScrollView scrollView;

    @NonNull
    public final View statusView;

    @Deprecated
    public static AcGoldCoinJoinH5Binding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // This layout id must match the one in both inflateInternal calls, or bind and inflate
        // would refer to different layouts.
        return (AcGoldCoinJoinH5Binding) ViewDataBinding.bind(dataBindingComponent, view, 2131558432);
    }

    @Deprecated
    @NonNull
    public static AcGoldCoinJoinH5Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                                                  boolean attachToParent, @Nullable Object dataBindingComponent) {
        // When attachToParent is true the inflated root is added to viewGroup; when false,
        // viewGroup, if given, only supplies layout parameters.
        return (AcGoldCoinJoinH5Binding) ViewDataBinding.inflateInternal(layoutInflater, 2131558432, viewGroup, attachToParent, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static AcGoldCoinJoinH5Binding inflate(@NonNull LayoutInflater layoutInflater,
                                                  @Nullable Object dataBindingComponent) {
        // With no parent, the root gets no layout parameters from one and is not attached.
        return (AcGoldCoinJoinH5Binding) ViewDataBinding.inflateInternal(layoutInflater, 2131558432, null, false, dataBindingComponent);
    }

    /**
     * Nine views arrive in this parameter order, which differs from the field declaration order.
     * Several parameters are plain View or layout types, so a swapped argument in a subclass could
     * still compile and would bind the wrong view to a field.
     */
    protected AcGoldCoinJoinH5Binding(Object dataBindingComponent, View view,
                                      ConstraintLayout goldCoinJoinH5Root,
                                      LoadDataStatusView loadDataStatusView, TouchThroughFrameLayout touchThroughLayout,
                                      ThemeToolBar toolBar, RecyclerView recyclerView,
                                      HwTextView textView, LinearLayoutCompat linearLayout,
                                      MaxWidthNestedScrollView scrollView, View statusView) {
        // Zero is the local field count passed to ViewDataBinding, so this binding observes no
        // data fields.
        super(dataBindingComponent, view, 0);
        this.goldCoinJoinH5Root = goldCoinJoinH5Root;
        this.loadDataStatusView = loadDataStatusView;
        this.touchThroughLayout = touchThroughLayout;
        this.toolBar = toolBar;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.linearLayout = linearLayout;
        this.scrollView = scrollView;
        this.statusView = statusView;
    }

    @NonNull
    public static AcGoldCoinJoinH5Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The convenience overloads route to the deprecated ones, filling in DataBindingUtil's
        // default component.
        return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcGoldCoinJoinH5Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static AcGoldCoinJoinH5Binding bind(@NonNull View view) {
        // Binds an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
