/*
 * Exposes the views of one data binding layout: a root constraint layout, a load status view, a
 * toolbar, four image views, three text views, a recycler view, a linear layout and two plain
 * views. The static bind and inflate overloads pass one layout id to ViewDataBinding and cast the
 * result. Overloads without a component argument fill in DataBindingUtil's default component, and
 * the rest are marked deprecated.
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
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * 获取金币广告页布局
 */
public abstract class AcGoldCoinAdBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView ivAbout;

    @NonNull
    public final View firstView;

    @NonNull
    public final ThemeToolBar hwtoolbar;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LoadDataStatusView loadDataStatusView;

    @NonNull
    public final HwImageView secondImage;

    @NonNull
    public final HwImageView ivRecord;

    @NonNull
    public final HwImageView fourthImage;

    @NonNull
    public final HwTextView firstText;

    @NonNull
    public final HwTextView secondText;

    @NonNull
    public final HwTextView thirdText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View secondView;

    @NonNull
    public final LinearLayoutCompat linearLayout;

    @Deprecated
    public static AcGoldCoinAdBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // This layout id must match the one in both inflateInternal calls, or bind and inflate
        // would refer to different layouts.
        return (AcGoldCoinAdBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131558430);
    }

    @Deprecated
    @NonNull
    public static AcGoldCoinAdBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                                              boolean attachToParent, @Nullable Object dataBindingComponent) {
        // When attachToParent is true the inflated root is added to viewGroup; when false,
        // viewGroup, if given, only supplies layout parameters.
        return (AcGoldCoinAdBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558430, viewGroup, attachToParent, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static AcGoldCoinAdBinding inflate(@NonNull LayoutInflater layoutInflater,
                                              @Nullable Object dataBindingComponent) {
        // With no parent, the root gets no layout parameters from one and is not attached.
        return (AcGoldCoinAdBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558430, null, false, dataBindingComponent);
    }

    /**
     * Fourteen views arrive in this parameter order, which differs from the field declaration
     * order. Several parameters share a type, so a swapped argument in a subclass would still
     * compile and would bind the wrong view to a field.
     */
    protected AcGoldCoinAdBinding(Object dataBindingComponent, View view, ConstraintLayout rootLayout,
                                  LoadDataStatusView loadDataStatusView, ThemeToolBar hwtoolbar, HwImageView ivAbout,
                                  HwImageView secondImage, HwImageView ivRecord, HwImageView fourthImage,
                                  LinearLayoutCompat linearLayout, RecyclerView recyclerView, HwTextView firstText,
                                  HwTextView secondText, HwTextView thirdText,
                                  View firstView, View secondView) {
        // Zero is the local field count passed to ViewDataBinding, so this binding observes no
        // data fields.
        super(dataBindingComponent, view, 0);
        this.rootLayout = rootLayout;
        this.loadDataStatusView = loadDataStatusView;
        this.hwtoolbar = hwtoolbar;
        this.ivAbout = ivAbout;
        this.secondImage = secondImage;
        this.ivRecord = ivRecord;
        this.fourthImage = fourthImage;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @NonNull
    public static AcGoldCoinAdBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The convenience overloads route to the deprecated ones, filling in DataBindingUtil's
        // default component.
        return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcGoldCoinAdBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static AcGoldCoinAdBinding bind(@NonNull View view) {
        // Binds an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
