/*
 * Exposes fourteen views of one card layout as final fields. Among them are an HwButton, four
 * HwImageViews, a LinearLayoutCompat, a ConstraintLayout, six HwTextViews and a plain View. A
 * caller gets an instance either by inflating through the inflate overloads or by wrapping an
 * inflated root through bind. The overloads without a component look up DataBindingUtil's default
 * component and hand off to the deprecated overloads, which delegate to ViewDataBinding and cast
 * the result. The protected constructor assigns each field once.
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

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class LayoutMineVipCard2SingleWithSaveBinding extends ViewDataBinding {
    @NonNull
    public final HwButton actionButton;

    @NonNull
    public final HwImageView imageFirst;

    @NonNull
    public final HwImageView imageSecond;

    @NonNull
    public final HwImageView imageThird;

    @NonNull
    public final LinearLayoutCompat buttonRow;

    @NonNull
    public final ConstraintLayout cardContainer;

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final HwTextView subtitleText;

    @NonNull
    public final HwTextView priceText;

    @NonNull
    public final HwTextView originalPriceText;

    /**
     * Declared as a plain View, so only View methods such as visibility changes are available on
     * it without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final HwTextView tvVipTitle;

    @NonNull
    public final HwTextView tvSavedAmount;

    /**
     * Unlike the three other HwImageView fields, this one comes last in the constructor's
     * parameter list rather than in the leading image group.
     */
    @NonNull
    public final HwImageView cardBgImage;

    /**
     * Binds to a root that already contains this layout's views, using whatever default component
     * DataBindingUtil currently holds.
     */
    public static LayoutMineVipCard2SingleWithSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineVipCard2SingleWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot decides whether viewGroup becomes the parent of the new root or only
        // provides its layout params.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineVipCard2SingleWithSaveBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the same layout id literal as the two inflateInternal calls, and all three casts
        // rely on it.
        return (LayoutMineVipCard2SingleWithSaveBinding) ViewDataBinding.bind(component, view, 2131559301);
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipCard2SingleWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMineVipCard2SingleWithSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559301, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutMineVipCard2SingleWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the result is detached and gets no layout params from a
        // container.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipCard2SingleWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        return (LayoutMineVipCard2SingleWithSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559301, null, false, component);
    }

    /**
     * Parameters bind to fields in declaration order. The four HwImageView and six HwTextView
     * arguments cannot be told apart by type, so a reordered call still compiles but puts views in
     * the wrong fields.
     */
    protected LayoutMineVipCard2SingleWithSaveBinding(Object dataBindingComponent, View view, HwButton hwButton, HwImageView hwImageView, HwImageView hwImageView2, HwImageView hwImageView3, LinearLayoutCompat linearLayoutCompat, ConstraintLayout constraintLayout, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3, HwTextView hwTextView4, View view2, HwTextView tvVipTitle, HwTextView tvSavedAmount, HwImageView cardBgImage) {
        // A count of 0 registers no observed local fields with ViewDataBinding.
        super(dataBindingComponent, view, 0);
        this.actionButton = hwButton;
        this.imageFirst = hwImageView;
        this.imageSecond = hwImageView2;
        this.imageThird = hwImageView3;
        this.buttonRow = linearLayoutCompat;
        this.cardContainer = constraintLayout;
        this.titleText = hwTextView;
        this.subtitleText = hwTextView2;
        this.priceText = hwTextView3;
        this.originalPriceText = hwTextView4;
        this.divider = view2;
        this.tvVipTitle = tvVipTitle;
        this.tvSavedAmount = tvSavedAmount;
        this.cardBgImage = cardBgImage;
    }
}
