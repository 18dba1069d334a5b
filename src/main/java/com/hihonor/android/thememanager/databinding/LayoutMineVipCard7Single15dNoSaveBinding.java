/*
 * Gives typed access to thirteen views of one layout and offers static ways to get that access,
 * either by inflating the layout or by binding a view tree that already exists. The plain bind and
 * inflate overloads add DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads that take a component. Only those deprecated overloads call ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal. The protected constructor sets every field once, and because
 * the fields are final, a binding keeps the same view references for its whole life.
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

/**
 * Abstract, so each factory returns a subclass that the data binding library picks for the layout
 * id used below, cast to this type.
 */
public abstract class LayoutMineVipCard7Single15dNoSaveBinding extends ViewDataBinding {
    @NonNull
    public final HwButton vipButton;

    @NonNull
    public final HwImageView coverImage;

    @NonNull
    public final HwImageView badgeImage;

    @NonNull
    public final HwImageView arrowImage;

    @NonNull
    public final LinearLayoutCompat packageLayout;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final HwTextView subtitleText;

    @NonNull
    public final HwTextView priceText;

    @NonNull
    public final HwTextView expiryText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final HwTextView tvVipTitle;

    @NonNull
    public final HwTextView tvExpireNumber;

    /**
     * Expects a root view already inflated from this layout, because the binding is looked up by
     * the layout id used in bind(view, component).
     */
    public static LayoutMineVipCard7Single15dNoSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When viewGroup is non-null and attachToRoot is false, LayoutInflater takes the root's layout
     * params from viewGroup but leaves adding the root to the caller.
     */
    @NonNull
    public static LayoutMineVipCard7Single15dNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineVipCard7Single15dNoSaveBinding bind(@NonNull View view, @Nullable Object component) {
        // This integer is the layout id that ties the class to its layout. The same literal
        // appears in both inflateInternal calls, so all three must be changed together or bind and
        // inflate would disagree.
        return (LayoutMineVipCard7Single15dNoSaveBinding) ViewDataBinding.bind(component, view, 2131559306);
    }

    @Deprecated
    @NonNull
    public static LayoutMineVipCard7Single15dNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMineVipCard7Single15dNoSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559306, viewGroup, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root's layout attributes have no container to resolve
     * against until the caller attaches the view.
     */
    @NonNull
    public static LayoutMineVipCard7Single15dNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMineVipCard7Single15dNoSaveBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // No parent is given here, so null and false are passed where the three-argument overload
        // forwards viewGroup and attachToRoot.
        return (LayoutMineVipCard7Single15dNoSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559306, null, false, component);
    }

    /**
     * Views are assigned by parameter position, not by name. If a caller swaps two arguments of
     * the same type, such as the four HwTextView ones before view2, the fields are mislabelled
     * without any error. The 0 passed to super is the number of observable local fields, so this
     * binding watches no variables.
     */
    protected LayoutMineVipCard7Single15dNoSaveBinding(Object component, View view, HwButton hwButton, HwImageView hwImageView, HwImageView hwImageView2, HwImageView hwImageView3, LinearLayoutCompat linearLayoutCompat, ConstraintLayout constraintLayout, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3, HwTextView hwTextView4, View view2, HwTextView tvVipTitle, HwTextView tvExpireNumber) {
        super(component, view, 0);
        this.vipButton = hwButton;
        this.coverImage = hwImageView;
        this.badgeImage = hwImageView2;
        this.arrowImage = hwImageView3;
        this.packageLayout = linearLayoutCompat;
        this.cardLayout = constraintLayout;
        this.titleText = hwTextView;
        this.subtitleText = hwTextView2;
        this.priceText = hwTextView3;
        this.expiryText = hwTextView4;
        this.dividerView = view2;
        this.tvVipTitle = tvVipTitle;
        this.tvExpireNumber = tvExpireNumber;
    }
}
