/*
 * Gives typed access to a layout with a ConstraintLayout, a LoadDataStatusView, a ThemeToolBar, a
 * LinearLayoutCompat, a RecyclerView, two HwTextViews and an HwImageView. Every bind or inflate
 * call routes through the deprecated overloads to ViewDataBinding with one fixed layout id and
 * casts the result to this abstract type. The mapper's concrete subclass hands the eight views to
 * the protected constructor, which stores them in final fields. Nothing here loads data, sets
 * listeners or changes visibility; callers do all of that through the fields.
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

public abstract class AcGoldCoinObtainRecordsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final LoadDataStatusView loadDataStatusView;

    @NonNull
    public final ThemeToolBar hwtoolbar;

    @NonNull
    public final LinearLayoutCompat llCoinsCount;

    /**
     * This class attaches no adapter to the list, so the caller has to set one before any rows can
     * appear.
     */
    @NonNull
    public final RecyclerView rvRecords;

    @NonNull
    public final HwTextView firstTextView;

    @NonNull
    public final HwTextView secondTextView;

    @NonNull
    public final HwImageView viewCover;

    public static AcGoldCoinObtainRecordsBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcGoldCoinObtainRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The default component is whatever was last given to DataBindingUtil.setDefaultComponent
        // and may be null. It is passed on unchanged to the four-argument overload.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcGoldCoinObtainRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AcGoldCoinObtainRecordsBinding bind(@NonNull View root, @Nullable Object component) {
        return (AcGoldCoinObtainRecordsBinding) ViewDataBinding.bind(component, root, 2131558434);
    }

    @Deprecated
    @NonNull
    public static AcGoldCoinObtainRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object component) {
        return (AcGoldCoinObtainRecordsBinding) ViewDataBinding.inflateInternal(inflater, 2131558434, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static AcGoldCoinObtainRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AcGoldCoinObtainRecordsBinding) ViewDataBinding.inflateInternal(inflater, 2131558434, null, false, component);
    }

    /**
     * Several parameter names differ from the fields they fill: toolBar becomes hwtoolbar,
     * linearLayout becomes llCoinsCount, recyclerView becomes rvRecords and imageView becomes
     * viewCover. The two HwTextView arguments share a type, so swapping them at a call site
     * compiles but crosses the texts.
     */
    protected AcGoldCoinObtainRecordsBinding(Object component, View root,
            ConstraintLayout constraintLayout, LoadDataStatusView loadDataStatusView, ThemeToolBar toolBar,
            LinearLayoutCompat linearLayout, RecyclerView recyclerView, HwTextView firstTextView,
            HwTextView secondTextView, HwImageView imageView) {
        // Zero local fields: no observable variables are registered, so nothing in this binding
        // triggers a rebind on its own.
        super(component, root, 0);
        this.constraintLayout = constraintLayout;
        this.loadDataStatusView = loadDataStatusView;
        this.hwtoolbar = toolBar;
        this.llCoinsCount = linearLayout;
        this.rvRecords = recyclerView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.viewCover = imageView;
    }
}
