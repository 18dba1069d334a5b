/*
 * Gives typed access to fourteen views of one layout, including tvSavedAmount and
 * savedAmountLayout, and exposes static bind and inflate entry points for it. Each short overload
 * fills in DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload that takes
 * a component. Only those deprecated overloads reach ViewDataBinding.bind or inflateInternal with
 * the class's layout id. Fields are final and set only by the protected constructor, so the
 * references fixed at binding time do not change.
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
 * Abstract; the instance that each factory returns is a subclass chosen by the library and cast to
 * this type.
 */
public abstract class LayoutMineVipCard8ExpiredWithSaveBinding extends ViewDataBinding {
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
    public final HwImageView cardLayout;

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final HwTextView subtitleText;

    @NonNull
    public final HwTextView priceText;

    @NonNull
    public final HwTextView expiryText;

    @NonNull
    public final HwTextView dividerView;

    @NonNull
    public final HwTextView tvVipTitle;

    @NonNull
    public final HwTextView tvSavedAmount;

    @NonNull
    public final LinearLayoutCompat savedAmountLayout;

    /**
     * Needs a root view inflated from the layout whose id appears in bind(view, component); roots
     * from other layouts do not match this binding.
     */
    public static LayoutMineVipCard8ExpiredWithSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineVipCard8ExpiredWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Hands viewGroup and attachToRoot on unchanged and supplies DataBindingUtil's default
        // component.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineVipCard8ExpiredWithSaveBinding bind(@NonNull View view, @Nullable Object component) {
        // This layout id literal is shared with both inflateInternal calls in this class, and all
        // three must name the same layout.
        return (LayoutMineVipCard8ExpiredWithSaveBinding) ViewDataBinding.bind(component, view, 2131559307);
    }

    /**
     * The overloads without a component pass the default component here. Passing a different
     * component changes which binding adapters the inflated views use.
     */
    @Deprecated
    @NonNull
    public static LayoutMineVipCard8ExpiredWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMineVipCard8ExpiredWithSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559307, viewGroup, attachToRoot, component);
    }

    /**
     * For inflation with no parent; layout params are not resolved until the caller adds the root
     * to a container.
     */
    @NonNull
    public static LayoutMineVipCard8ExpiredWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMineVipCard8ExpiredWithSaveBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // With no parent, null and false take the place of viewGroup and attachToRoot.
        return (LayoutMineVipCard8ExpiredWithSaveBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559307, null, false, component);
    }

    /**
     * Arguments are stored by position in declaration order, with tvSavedAmount and
     * savedAmountLayout last. Reordering the parameters would silently swap same-typed fields such
     * as the HwTextView ones.
     */
    protected LayoutMineVipCard8ExpiredWithSaveBinding(Object component, View view, HwButton hwButton, HwImageView hwImageView, HwImageView hwImageView2, HwImageView hwImageView3, LinearLayoutCompat linearLayoutCompat, HwImageView constraintLayout, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3, HwTextView hwTextView4, HwTextView view2, HwTextView tvVipTitle, HwTextView tvSavedAmount, LinearLayoutCompat savedAmountLayout) {
        // Passes zero observable local fields, so the binding watches no variables and only holds
        // view references.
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
        this.tvSavedAmount = tvSavedAmount;
        this.savedAmountLayout = savedAmountLayout;
    }
}
