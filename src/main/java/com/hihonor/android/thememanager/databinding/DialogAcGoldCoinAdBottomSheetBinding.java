/*
 * Binding class for the gold-coin ad bottom-sheet dialog layout, holding its root LinearLayout,
 * load-status view, image, task RecyclerView and text view as final fields that the constructor
 * sets once. The bind and inflate overloads without a component argument pass DataBindingUtil's
 * default component on to the deprecated overloads. Those overloads give the layout resource to
 * ViewDataBinding and cast the binding it returns to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;

import com.hihonor.android.thememanager.theme.goldcoins.LoadDataStatusView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class DialogAcGoldCoinAdBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LoadDataStatusView dsvEmpty;

    @NonNull
    public final HwImageView imageView;

    @NonNull
    public final RecyclerView rvTasks;

    @NonNull
    public final HwTextView textView;

    protected DialogAcGoldCoinAdBottomSheetBinding(Object bindingComponent, View view, LinearLayout linearLayout, LoadDataStatusView dsvEmpty, HwImageView hwImageView, RecyclerView rvTasks, HwTextView hwTextView) {
        // The 0 is the number of observable local fields this binding tracks, so no data variables
        // trigger rebinding here.
        super(bindingComponent, view, 0);
        rootLayout = linearLayout;
        this.dsvEmpty = dsvEmpty;
        imageView = hwImageView;
        this.rvTasks = rvTasks;
        textView = hwTextView;
    }

    public static DialogAcGoldCoinAdBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAcGoldCoinAdBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAcGoldCoinAdBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view is expected to be the root of
        // dialog_ac_gold_coin_ad_bottom_sheet.
        return (DialogAcGoldCoinAdBottomSheetBinding) ViewDataBinding.bind(component, view, R.layout.dialog_ac_gold_coin_ad_bottom_sheet);
    }

    @Deprecated
    @NonNull
    public static DialogAcGoldCoinAdBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the inflated root is not added to viewGroup, which then only
        // supplies layout params.
        return (DialogAcGoldCoinAdBottomSheetBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_ac_gold_coin_ad_bottom_sheet, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static DialogAcGoldCoinAdBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAcGoldCoinAdBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with a null parent and no attaching, so the caller must add the root view to a
        // container itself.
        return (DialogAcGoldCoinAdBottomSheetBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_ac_gold_coin_ad_bottom_sheet, null, false, component);
    }
}
