/*
 * Holds typed references to ten views of one card layout: an HwButton, three HwImageViews, a
 * ConstraintLayout and five HwTextViews. Instances come only from the static factories. The
 * overloads without a component fetch DataBindingUtil's default component and delegate to the
 * deprecated overloads, which call ViewDataBinding and cast its result. The protected constructor
 * then fixes every field once, so the references never change afterwards.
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

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class LayoutMineVipCard1NotVipBinding extends ViewDataBinding {
    @NonNull
    public final HwButton actionButton;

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

    @NonNull
    public final HwTextView divider;

    @NonNull
    public final HwTextView tvVipTitle;

    /**
     * Reuses an existing root instead of inflating, so the views must already exist under that
     * root for the fields to be filled.
     */
    public static LayoutMineVipCard1NotVipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineVipCard1NotVipBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // With attachToRoot true the new root is added to viewGroup; with false, viewGroup only
        // supplies layout params and the caller attaches the root later.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineVipCard1NotVipBinding bind(@NonNull View view, @Nullable Object component) {
        // The integer literal here must match the one in both inflateInternal calls below, since
        // the returned object is cast to this class.
        return (LayoutMineVipCard1NotVipBinding) ViewDataBinding.bind(component, view, 2131559300);
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipCard1NotVipBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMineVipCard1NotVipBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559300, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutMineVipCard1NotVipBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shortest entry point: no parent is given, so the result is always a detached root.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipCard1NotVipBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        return (LayoutMineVipCard1NotVipBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559300, null, false, component);
    }

    /**
     * Arguments map to fields by position only. The three HwImageView and five HwTextView
     * parameters share types, so swapping any two still compiles but binds the wrong views.
     */
    protected LayoutMineVipCard1NotVipBinding(Object dataBindingComponent, View view, HwButton hwButton,
            HwImageView hwImageView, HwImageView hwImageView2, HwImageView hwImageView3,
            ConstraintLayout constraintLayout, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3,
            HwTextView view2, HwTextView tvVipTitle) {
        // Zero local fields means the binding tracks no observable variables, and the fields below
        // are plain view references.
        super(dataBindingComponent, view, 0);
        this.actionButton = hwButton;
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
