/*
 * Exposes the views of the mt_graphic layout: an image, a title, a badge, two RelativeLayouts, a
 * mask image and ten ViewStubProxy slots. Instances are built by the data binding runtime through
 * the static inflate and bind methods. Each of these fills in DataBindingUtil's default component
 * when none is given and passes the mt_graphic id on. The proxies hold only stubs at first, so
 * code that needs a stubbed view has to inflate its stub before that view exists.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.hihonor.android.thememanager.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public abstract class MtGraphicBinding extends ViewDataBinding {

    /**
     * Each ViewStubProxy wraps a stub, not the final view. getViewStub() gives the stub until it
     * is inflated; after that, getRoot() returns the inflated view and getViewStub() gives null.
     */
    @NonNull
    public final ViewStubProxy actionLabel;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ViewStubProxy countLabel;
    @NonNull
    public final ViewStubProxy discountLabel;
    @NonNull
    public final ViewStubProxy footerLabel;
    @NonNull
    public final HwImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ViewStubProxy leftIcon;
    @NonNull
    public final ViewStubProxy rightIcon;
    @NonNull
    public final HwImageView badgeImage;
    @NonNull
    public final ViewStubProxy priceLabel;
    @NonNull
    public final ViewStubProxy progressLabel;
    @NonNull
    public final RelativeLayout infoLayout;
    @NonNull
    public final ViewStubProxy subtitleLabel;
    @NonNull
    public final ViewStubProxy statusLabel;

    @NonNull
    public final RelativeLayout maskLayout;

    @NonNull
    public final HwImageView maskIV;

    /**
     * Arguments bind by position, and the list repeats types heavily: ten ViewStubProxy, three
     * HwImageView and two RelativeLayout. Passing two same-typed views in the wrong order still
     * compiles but points fields such as priceLabel and discountLabel at each other's views.
     */
    protected MtGraphicBinding(Object dataBindingComponent, View root, HwImageView imageView, ConstraintLayout container, ViewStubProxy leftIcon, ViewStubProxy rightIcon, TextView titleText, HwImageView badgeImage, ViewStubProxy priceLabel, ViewStubProxy discountLabel, RelativeLayout infoLayout, ViewStubProxy progressLabel, ViewStubProxy subtitleLabel, ViewStubProxy countLabel, ViewStubProxy statusLabel, ViewStubProxy actionLabel, ViewStubProxy footerLabel, RelativeLayout maskLayout, HwImageView maskIV) {
        super(dataBindingComponent, root, 0);
        this.imageView = imageView;
        this.container = container;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
        this.priceLabel = priceLabel;
        this.discountLabel = discountLabel;
        this.infoLayout = infoLayout;
        this.progressLabel = progressLabel;
        this.subtitleLabel = subtitleLabel;
        this.countLabel = countLabel;
        this.statusLabel = statusLabel;
        this.actionLabel = actionLabel;
        this.footerLabel = footerLabel;
        this.maskLayout = maskLayout;
        this.maskIV = maskIV;
    }

    @NonNull
    public static MtGraphicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtGraphicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MtGraphicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mt_graphic, null, false, component);
    }

    @NonNull
    public static MtGraphicBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtGraphicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed on as the attach flag. The stubs in mt_graphic stay uninflated
        // after this call.
        return (MtGraphicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mt_graphic, viewGroup, attachToRoot, component);
    }

    public static MtGraphicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtGraphicBinding bind(@NonNull View view, @Nullable Object component) {
        // bind applies to a view tree already inflated from mt_graphic; the result is cast to this
        // class, which throws ClassCastException if the runtime returns a different binding type.
        return (MtGraphicBinding) ViewDataBinding.bind(component, view, R.layout.mt_graphic);
    }
}
