/*
 * Keeps typed references to six views of one layout: an HwButton, two LinearLayouts, a
 * RecyclerView and two HwTextViews. The constructor stores them once in final fields. The static
 * factories create or attach a binding through ViewDataBinding using a single layout id. Overloads
 * without a component look up DataBindingUtil.getDefaultComponent() and delegate, so every route
 * ends in a deprecated overload.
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

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class IncentiveDownloadBinding extends ViewDataBinding {

    @NonNull
    public final HwButton actionButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final HwTextView titleText;
    @NonNull
    public final HwTextView descriptionText;


    /**
     * Each view argument goes into the field at the matching position. Because the fields are
     * final, they keep pointing at these views for the binding's life, and the 0 local fields
     * means nothing here is observed.
     */
    protected IncentiveDownloadBinding(Object component, View view, HwButton actionButton2, LinearLayout contentLayout2, LinearLayout footerLayout2, RecyclerView recyclerView2, HwTextView titleText2, HwTextView descriptionText2) {
        super(component, view, 0);
        this.actionButton = actionButton2;
        this.contentLayout = contentLayout2;
        this.footerLayout = footerLayout2;
        this.recyclerView = recyclerView2;
        this.titleText = titleText2;
        this.descriptionText = descriptionText2;
    }

    public static IncentiveDownloadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncentiveDownloadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncentiveDownloadBinding bind(@NonNull View view, @Nullable Object component) {
        return (IncentiveDownloadBinding) ViewDataBinding.bind(component, view, 2131559210);
    }

    @NonNull
    public static IncentiveDownloadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // With attachToRoot true and a non-null viewGroup, the inflated layout is added to
        // viewGroup; with a null viewGroup nothing is attached.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncentiveDownloadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (IncentiveDownloadBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559210, null, false, component);
    }
    @Deprecated
    @NonNull
    public static IncentiveDownloadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // The three-argument inflate ends here, passing the caller's parent and attach flag
        // through unchanged.
        return (IncentiveDownloadBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559210, viewGroup, attachToRoot, component);
    }
}
