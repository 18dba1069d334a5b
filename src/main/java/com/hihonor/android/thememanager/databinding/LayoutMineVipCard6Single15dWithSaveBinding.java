/*
 * Holds sixteen views of one card layout in final fields. They are an HwButton, three
 * HwImageViews, three LinearLayoutCompats, a ConstraintLayout and eight HwTextViews. Instances
 * come from the static bind and inflate methods. The ones without a component argument fetch
 * DataBindingUtil's default component and forward to the deprecated ones, which let
 * ViewDataBinding bind or inflate and then cast the result. The protected constructor sets each
 * field exactly once, so references stay fixed for the binding's lifetime.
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

public abstract class LayoutMineVipCard6Single15dWithSaveBinding extends ViewDataBinding {
    @NonNull
    public final HwButton actionButton;

    @NonNull
    public final HwImageView imageFirst;

    @NonNull
    public final HwImageView imageSecond;

    @NonNull
    public final HwImageView imageThird;

    /**
     * Takes the first of the two adjacent LinearLayoutCompat constructor arguments;
     * buttonRowSecond takes the next one, so their order decides which row is which.
     */
    @NonNull
    public final LinearLayoutCompat buttonRowFirst;

    @NonNull
    public final LinearLayoutCompat buttonRowSecond;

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
     * Typed as HwTextView here, unlike the plain View divider fields with this name in some other
     * card bindings, so code shared between cards cannot assume one type.
     */
    @NonNull
    public final HwTextView divider;

    @NonNull
    public final HwTextView tvVipTitle;

    @NonNull
    public final HwTextView tvSavedAmount;

    @NonNull
    public final HwTextView tvExpireNumber;

    /**
     * A third LinearLayoutCompat, filled from the last constructor argument rather than next to
     * the two button rows.
     */
    @NonNull
    public final LinearLayoutCompat savedAmountLayout;

    /**
     * Attaches to an already inflated root, so the views must exist under it.
     */
    public static LayoutMineVipCard6Single15dWithSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineVipCard6Single15dWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot true adds the root to viewGroup; false only borrows viewGroup's layout
        // params.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineVipCard6Single15dWithSaveBinding bind(@NonNull View view, @Nullable Object component) {
        // This layout id literal is shared with both inflateInternal calls below; the cast to this
        // class assumes the library maps that id here.
        return (LayoutMineVipCard6Single15dWithSaveBinding) ViewDataBinding.bind(component, view, 2131559305);
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipCard6Single15dWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMineVipCard6Single15dWithSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559305, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutMineVipCard6Single15dWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the caller must attach the returned root.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipCard6Single15dWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        return (LayoutMineVipCard6Single15dWithSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559305, null, false, component);
    }

    /**
     * Assignment follows parameter order alone. Three LinearLayoutCompat, three HwImageView and
     * eight HwTextView parameters share types within each group, so a reordered call compiles yet
     * binds the wrong views.
     */
    protected LayoutMineVipCard6Single15dWithSaveBinding(Object dataBindingComponent, View view, HwButton hwButton, HwImageView hwImageView, HwImageView hwImageView2, HwImageView hwImageView3, LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, ConstraintLayout constraintLayout, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3, HwTextView hwTextView4, HwTextView view2, HwTextView tvVipTitle, HwTextView tvSavedAmount, HwTextView tvExpireNumber, LinearLayoutCompat savedAmountLayout) {
        // Passing 0 as the local field count means ViewDataBinding tracks no observable variables
        // for this binding.
        super(dataBindingComponent, view, 0);
        this.actionButton = hwButton;
        this.imageFirst = hwImageView;
        this.imageSecond = hwImageView2;
        this.imageThird = hwImageView3;
        this.buttonRowFirst = linearLayoutCompat;
        this.buttonRowSecond = linearLayoutCompat2;
        this.cardContainer = constraintLayout;
        this.titleText = hwTextView;
        this.subtitleText = hwTextView2;
        this.priceText = hwTextView3;
        this.originalPriceText = hwTextView4;
        this.divider = view2;
        this.tvVipTitle = tvVipTitle;
        this.tvSavedAmount = tvSavedAmount;
        this.tvExpireNumber = tvExpireNumber;
        this.savedAmountLayout = savedAmountLayout;
    }
}
