/*
 * Exposes the views of one layout through final fields set once by the protected constructor,
 * including a RecyclerView, a ProgressBar, a toolbar, a button and text views. The static bind and
 * inflate methods pass one layout id to ViewDataBinding and cast the result to this abstract type.
 * Nothing here changes visibility or content, so any switching between these views happens in code
 * that holds the binding.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Abstract; instances come back from bind or inflate.
 */
public abstract class ActivityBillDetailBinding extends ViewDataBinding {
    @NonNull
    public final HwButton button;

    /**
     * One of two HwTextView fields, with textView, and both are separate constructor arguments of
     * the same type.
     */
    @NonNull
    public final HwTextView emptyTip;

    @NonNull
    public final FrameLayout layoutEmpty;

    /**
     * One of three LinearLayout fields, with linearLayout and vipRootLayout.
     */
    @NonNull
    public final LinearLayout llLoading;

    /**
     * The platform ProgressBar, so its progress calls come from the Android widget API.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView billRecyclerView;

    @NonNull
    public final ThemeToolBar toolBar;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final HwTextView textView;

    @NonNull
    public final LinearLayout vipRootLayout;

    /**
     * Uses the default component; the view must come from the layout whose id the two-argument
     * bind passes.
     */
    public static ActivityBillDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBillDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The same layout id appears in both inflateInternal calls; all three must match.
        return (ActivityBillDetailBinding) ViewDataBinding.bind(component, view, 2131558456);
    }

    @Deprecated
    @NonNull
    public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityBillDetailBinding) ViewDataBinding.inflateInternal(inflater, 2131558456, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Null root and attachToRoot false; the caller attaches getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityBillDetailBinding) ViewDataBinding.inflateInternal(inflater, 2131558456, null, false, component);
    }

    /**
     * Positional arguments in an order unlike the fields. Three LinearLayout and two HwTextView
     * parameters share types, so a swap compiles but binds the wrong view.
     */
    protected ActivityBillDetailBinding(Object component, View root,
            RecyclerView billRecyclerView, ThemeToolBar toolBar,
            ProgressBar progressBar,
            LinearLayout llLoading,
            HwButton button,
            HwTextView emptyTip,
            FrameLayout layoutEmpty, LinearLayout linearLayout, HwTextView textView, LinearLayout vipRootLayout) {
        // 0 observable local fields; each assignment below stores one argument with no null check.
        super(component, root, 0);
        this.billRecyclerView = billRecyclerView;
        this.toolBar = toolBar;
        this.progressBar = progressBar;
        this.llLoading = llLoading;
        this.button = button;
        this.emptyTip = emptyTip;
        this.layoutEmpty = layoutEmpty;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.vipRootLayout = vipRootLayout;
    }
}
