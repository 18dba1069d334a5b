/*
 * Wraps thirteen views of one card layout in final fields. They are an HwButton, three
 * HwImageViews, two LinearLayoutCompats, a ConstraintLayout, five HwTextViews and a plain View.
 * Only the static factories create instances. The component-free overloads supply
 * DataBindingUtil's default component to the deprecated overloads, which ask ViewDataBinding to
 * bind or inflate and then cast the result. Field values are set once in the protected constructor
 * and stay fixed.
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

public abstract class LayoutMineVipCard3SingleNoSaveBinding extends ViewDataBinding {
    @NonNull
    public final HwButton actionButton;

    @NonNull
    public final HwImageView imageFirst;

    @NonNull
    public final HwImageView imageSecond;

    @NonNull
    public final HwImageView imageThird;

    /**
     * One of two LinearLayoutCompat fields; the other, packageLayout, is the last constructor
     * argument rather than sitting next to this one.
     */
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
     * Typed as a plain View, so code that needs text or image APIs cannot use it without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final HwTextView tvVipTitle;

    @NonNull
    public final LinearLayoutCompat packageLayout;

    /**
     * Attaches this binding to a root inflated elsewhere, so the hierarchy must already hold every
     * view the fields expect.
     */
    public static LayoutMineVipCard3SingleNoSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineVipCard3SingleNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // When attachToRoot is true the inflated root joins viewGroup at once; when false,
        // viewGroup only supplies layout params.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineVipCard3SingleNoSaveBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id literal here is repeated in both inflateInternal calls, and every cast to
        // this class depends on the library mapping that id to it.
        return (LayoutMineVipCard3SingleNoSaveBinding) ViewDataBinding.bind(component, view, 2131559302);
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipCard3SingleNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMineVipCard3SingleNoSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559302, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutMineVipCard3SingleNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so the returned root is detached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipCard3SingleNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        return (LayoutMineVipCard3SingleNoSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559302, null, false, component);
    }

    /**
     * Arguments map to fields by position. The two LinearLayoutCompat, three HwImageView and five
     * HwTextView parameters share types within each group, so swapping two of a kind compiles but
     * binds the wrong views.
     */
    protected LayoutMineVipCard3SingleNoSaveBinding(Object dataBindingComponent, View view, HwButton hwButton, HwImageView hwImageView, HwImageView hwImageView2, HwImageView hwImageView3, LinearLayoutCompat linearLayoutCompat, ConstraintLayout constraintLayout, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3, HwTextView hwTextView4, View view2, HwTextView tvVipTitle, LinearLayoutCompat packageLayout) {
        // Zero observed local fields, so ViewDataBinding sets up no change tracking for this
        // binding.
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
        this.packageLayout = packageLayout;
    }
}
