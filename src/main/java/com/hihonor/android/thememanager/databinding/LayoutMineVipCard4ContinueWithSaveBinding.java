/*
 * Provides typed access to thirteen card views held as final fields. They include HwImageViews,
 * HwTextViews, a LinearLayoutCompat, a ConstraintLayout and a plain View, and none of them is an
 * HwButton. Callers reach an instance only through the static bind and inflate methods. Those
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * variants, which delegate to ViewDataBinding and cast the result. Every field is set exactly once
 * in the protected constructor.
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

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class LayoutMineVipCard4ContinueWithSaveBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView imageFirst;

    @NonNull
    public final HwImageView imageSecond;

    @NonNull
    public final HwTextView imageThird;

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
     * A plain View, so only base View operations apply to it without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final HwTextView tvVipTitle;

    /**
     * Assigned from the second-to-last constructor argument, after tvVipTitle.
     */
    @NonNull
    public final HwTextView tvActionText;

    /**
     * Filled from the last constructor argument, so it stays apart from the two leading
     * HwImageView parameters.
     */
    @NonNull
    public final HwImageView blurBgImage;

    /**
     * Binds to an already inflated root instead of creating new views.
     */
    public static LayoutMineVipCard4ContinueWithSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineVipCard4ContinueWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot true makes viewGroup the parent of the new root; false uses viewGroup only
        // for layout params.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineVipCard4ContinueWithSaveBinding bind(@NonNull View view, @Nullable Object component) {
        // Shares its layout id literal with both inflateInternal calls; the cast succeeds only if
        // the library returns this class for that id.
        return (LayoutMineVipCard4ContinueWithSaveBinding) ViewDataBinding.bind(component, view, 2131559303);
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipCard4ContinueWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMineVipCard4ContinueWithSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559303, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutMineVipCard4ContinueWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root is detached until the caller adds it somewhere.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipCard4ContinueWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        return (LayoutMineVipCard4ContinueWithSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559303, null, false, component);
    }

    /**
     * The constructor assigns fields strictly by argument position. Neighbouring HwTextView
     * parameters are interchangeable to the compiler, so reordering them silently binds the wrong
     * views.
     */
    protected LayoutMineVipCard4ContinueWithSaveBinding(Object dataBindingComponent, View view, HwImageView hwImageView, HwImageView hwImageView2, HwTextView hwImageView3, LinearLayoutCompat linearLayoutCompat, ConstraintLayout constraintLayout, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3, HwTextView hwTextView4, View view2, HwTextView tvVipTitle, HwTextView tvActionText, HwImageView blurBgImage) {
        // The local field count of 0 means ViewDataBinding observes no variables here.
        super(dataBindingComponent, view, 0);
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
        this.tvActionText = tvActionText;
        this.blurBgImage = blurBgImage;
    }
}
