/*
 * Holds typed references to the native-ad content block, all inside a NativeAdView. Its views are
 * the title, body, advertiser and call-to-action texts, icon and logo images, a media view, a
 * rating bar, a close button, a Lottie animation and two dividers. The card binding in this
 * document carries an instance of this class as adContent, so these views are reached either
 * directly or through that card. inflate and bind are the two ways to create it, and the overloads
 * without a component forward DataBindingUtil's default component.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public abstract class AppLayoutNativeadContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView advertiserText;

    @NonNull
    public final ConstraintLayout adBtnContainer;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final TextView callToActionText;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final NativeAdView adView;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public static AppLayoutNativeadContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Forwards with DataBindingUtil's default component, so both inflate paths end in the same
        // deprecated overload.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppLayoutNativeadContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent, @Nullable Object component) {
        // This constant differs from the wrapping card's. Inflating this class on its own yields
        // only the content block, not the outer card.
        return (AppLayoutNativeadContentBinding) ViewDataBinding.inflateInternal(inflater, 2131558540, parent, attachToParent, component);
    }

    @NonNull
    public static AppLayoutNativeadContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppLayoutNativeadContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AppLayoutNativeadContentBinding) ViewDataBinding.inflateInternal(inflater, 2131558540, null, false, component);
    }

    /**
     * The positional arguments include four TextView, two ImageView and two View, and swaps
     * between arguments of the same type compile without error. Here mediaView comes before
     * ratingBar, the reverse of their field order.
     */
    protected AppLayoutNativeadContentBinding(Object component, View root, TextView titleText,
            ImageView iconImage, TextView bodyText, TextView advertiserText, ConstraintLayout adBtnContainer,
            ImageButton closeButton, ImageView logoImage, MediaView mediaView, RatingBar ratingBar,
            TextView callToActionText, LottieAnimationView animationView, NativeAdView adView, View topDivider,
            View bottomDivider) {
        // The third argument is 0, meaning no observed local fields, whereas the wrapping card
        // binding passes 1.
        super(component, root, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.bodyText = bodyText;
        this.advertiserText = advertiserText;
        this.adBtnContainer = adBtnContainer;
        this.closeButton = closeButton;
        this.logoImage = logoImage;
        this.mediaView = mediaView;
        this.ratingBar = ratingBar;
        this.callToActionText = callToActionText;
        this.animationView = animationView;
        this.adView = adView;
        // topDivider and bottomDivider are both plain View, so only their argument position tells
        // them apart.
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    public static AppLayoutNativeadContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppLayoutNativeadContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view that is the root of this content layout, the one named by
        // the same constant that inflate uses.
        return (AppLayoutNativeadContentBinding) ViewDataBinding.bind(component, view, 2131558540);
    }
}
