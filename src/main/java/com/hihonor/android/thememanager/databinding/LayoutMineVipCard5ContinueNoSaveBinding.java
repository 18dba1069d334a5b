/*
 * Exposes nine views of one card layout as final fields: three HwImageViews, a ConstraintLayout,
 * four HwTextViews and a plain View. The static factories are the only way in. The overloads
 * without a component fetch DataBindingUtil's default component and defer to the deprecated
 * overloads, whose ViewDataBinding call produces the object that is cast to this type. The
 * protected constructor fills every field once.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class LayoutMineVipCard5ContinueNoSaveBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView imageFirst;

    @NonNull
    public final HwImageView imageSecond;

    @NonNull
    public final HwImageView imageThird;

    @NonNull
    public final ConstraintLayout cardContainer;

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final HwTextView subtitleText;

    @NonNull
    public final HwTextView priceText;

    /**
     * Declared as a plain View, so only View methods are reachable on it without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final HwTextView tvVipTitle;

    /**
     * Wraps a root that already holds this layout's views, using the default component from
     * DataBindingUtil.
     */
    public static LayoutMineVipCard5ContinueNoSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineVipCard5ContinueNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot controls whether viewGroup adopts the new root or only lends it layout
        // params.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineVipCard5ContinueNoSaveBinding bind(@NonNull View view, @Nullable Object component) {
        // The same layout id literal appears in both inflateInternal calls, and the casts rely on
        // it mapping to this class.
        return (LayoutMineVipCard5ContinueNoSaveBinding) ViewDataBinding.bind(component, view, 2131559304);
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipCard5ContinueNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMineVipCard5ContinueNoSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559304, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutMineVipCard5ContinueNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is passed, so the result is a detached root.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipCard5ContinueNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        return (LayoutMineVipCard5ContinueNoSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559304, null, false, component);
    }

    /**
     * Fields are filled by argument position. The three HwImageView and four HwTextView parameters
     * share types, so a swap compiles but misbinds views.
     */
    protected LayoutMineVipCard5ContinueNoSaveBinding(Object dataBindingComponent, View view, HwImageView hwImageView, HwImageView hwImageView2, HwImageView hwImageView3, ConstraintLayout constraintLayout, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3, View view2, HwTextView tvVipTitle) {
        // With zero local fields, this binding registers no observers.
        super(dataBindingComponent, view, 0);
        this.imageFirst = hwImageView;
        this.imageSecond = hwImageView2;
        this.imageThird = hwImageView3;
        this.cardContainer = constraintLayout;
        this.titleText = hwTextView;
        this.subtitleText = hwTextView2;
        this.priceText = hwTextView3;
        this.divider = view2;
        this.tvVipTitle = tvVipTitle;
    }
}
