/*
 * Gives typed access to fourteen views of one layout, among them two buttons, a WidgetBannerView,
 * toolbar views and several image views. It also offers static bind and inflate entry points. Each
 * short overload supplies DataBindingUtil.getDefaultComponent() and forwards to a deprecated
 * overload that takes a component. Only those deprecated overloads call ViewDataBinding.bind or
 * inflateInternal with the layout id. Final fields are assigned only in the protected constructor,
 * so the references stay fixed after binding.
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

import com.hihonor.android.thememanager.themeWidget.widget.WidgetBannerView;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import android.widget.LinearLayout;

/**
 * Abstract; each factory casts the library's subclass for this layout id to this type.
 */
public abstract class LayoutThemeWidgetDetailPopWindowBinding extends ViewDataBinding {
    @NonNull
    public final HwButton closeButton;

    @NonNull
    public final HwButton confirmButton;

    @NonNull
    public final ConstraintLayout clPopWindow;

    @NonNull
    public final HwImageView previewImage;

    @NonNull
    public final HwImageView badgeImage;

    @NonNull
    public final HwImageView ivMask;

    @NonNull
    public final LinearLayoutCompat leftLayout;

    @NonNull
    public final LinearLayoutCompat rightLayout;

    @NonNull
    public final HwTextView tvToolbarTitle;

    @NonNull
    public final WidgetBannerView bannerView;

    @NonNull
    public final HwImageView ivBackArrow;

    @NonNull
    public final HwImageView ivPopDown;

    @NonNull
    public final LinearLayout llToolbarArea;

    @NonNull
    public final LinearLayout llWidgetButton;

    /**
     * Needs the root of a tree inflated from this layout, matched through the layout id used in
     * bind(view, component).
     */
    public static LayoutThemeWidgetDetailPopWindowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutThemeWidgetDetailPopWindowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Pass viewGroup with attachToRoot false when the caller will add the root itself;
        // viewGroup then only supplies layout params.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutThemeWidgetDetailPopWindowBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id literal, also used in both inflateInternal calls; all three must name the
        // same layout.
        return (LayoutThemeWidgetDetailPopWindowBinding) ViewDataBinding.bind(component, view, 2131559325);
    }

    @Deprecated
    @NonNull
    public static LayoutThemeWidgetDetailPopWindowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // Reached from the three-argument inflate with the default component, or called directly
        // to supply a different component.
        return (LayoutThemeWidgetDetailPopWindowBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559325, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutThemeWidgetDetailPopWindowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, for callers that attach the root later; its layout params stay
        // unresolved until then.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutThemeWidgetDetailPopWindowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // With no parent, null and false stand in for viewGroup and attachToRoot.
        return (LayoutThemeWidgetDetailPopWindowBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559325, null, false, component);
    }

    /**
     * Parameters are assigned by position, not by name. The two HwButton arguments become
     * closeButton then confirmButton. The five HwImageView arguments fill previewImage,
     * badgeImage, ivMask, ivBackArrow and ivPopDown in that order, so reordering them mislabels
     * views without any error.
     */
    protected LayoutThemeWidgetDetailPopWindowBinding(Object component, View view, HwButton hwButton, HwButton hwButton2, ConstraintLayout constraintLayout, HwImageView hwImageView, HwImageView hwImageView2, HwImageView hwImageView3, LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, HwTextView hwTextView, WidgetBannerView widgetBannerView, HwImageView ivBackArrow, HwImageView ivPopDown, LinearLayout llToolbarArea, LinearLayout llWidgetButton) {
        // Passes zero observable local fields, so the binding tracks no variables and only holds
        // references.
        super(component, view, 0);
        this.closeButton = hwButton;
        this.confirmButton = hwButton2;
        this.clPopWindow = constraintLayout;
        this.previewImage = hwImageView;
        this.badgeImage = hwImageView2;
        this.ivMask = hwImageView3;
        this.leftLayout = linearLayoutCompat;
        this.rightLayout = linearLayoutCompat2;
        this.tvToolbarTitle = hwTextView;
        this.bannerView = widgetBannerView;
        this.ivBackArrow = ivBackArrow;
        this.ivPopDown = ivPopDown;
        this.llToolbarArea = llToolbarArea;
        this.llWidgetButton = llWidgetButton;
    }
}
