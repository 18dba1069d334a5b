/*
 * Holds typed references to the views of a banner laid out around a NativeAdView. These are the
 * title, body, advertiser and call-to-action texts, the icon and main images, a media view, a
 * rating bar, a Lottie animation, a button container and a spacer. inflate creates the view tree
 * and the binding in one step, and bind wraps a tree that already exists. The overloads without a
 * component pass DataBindingUtil's default one. The binding only exposes the views; putting ad
 * content into adView and its children is done outside this class.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class AppGoogleNativeAdBannerViewBinding extends ViewDataBinding {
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
    public final MediaView mediaView;

    @NonNull
    public final ImageView mainImage;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView callToActionText;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final NativeAdView adView;

    @NonNull
    public final View spacerView;

    @NonNull
    public static AppGoogleNativeAdBannerViewBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppGoogleNativeAdBannerViewBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The parent-taking inflate path, the parent-less path and bind all use this same
        // constant. They must stay equal for a bound view to cast to this class.
        return (AppGoogleNativeAdBannerViewBinding) ViewDataBinding.inflateInternal(inflater, 2131558535, parent, attachToParent, component);
    }

    @NonNull
    public static AppGoogleNativeAdBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppGoogleNativeAdBannerViewBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable Object component) {
        // With no parent, LayoutInflater cannot take the root's layout params from a container,
        // and the returned root is not attached anywhere.
        return (AppGoogleNativeAdBannerViewBinding) ViewDataBinding.inflateInternal(inflater, 2131558535, null, false, component);
    }

    /**
     * Four TextView and two ImageView arguments are positional. Swapping titleText with bodyText,
     * or iconImage with mainImage, still compiles but crosses the fields.
     */
    protected AppGoogleNativeAdBannerViewBinding(Object component, View root, TextView titleText,
            ImageView iconImage, TextView bodyText, TextView advertiserText, ConstraintLayout adBtnContainer,
            MediaView mediaView, ImageView mainImage, RatingBar ratingBar, TextView callToActionText,
            LottieAnimationView animationView, NativeAdView adView, View spacerView) {
        super(component, root, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.bodyText = bodyText;
        this.advertiserText = advertiserText;
        this.adBtnContainer = adBtnContainer;
        this.mediaView = mediaView;
        this.mainImage = mainImage;
        this.ratingBar = ratingBar;
        this.callToActionText = callToActionText;
        this.animationView = animationView;
        this.adView = adView;
        this.spacerView = spacerView;
    }

    public static AppGoogleNativeAdBannerViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppGoogleNativeAdBannerViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast without a check, so view must come from the same layout that inflate
        // uses. A binding of a different subclass would throw ClassCastException here.
        return (AppGoogleNativeAdBannerViewBinding) ViewDataBinding.bind(component, view, 2131558535);
    }
}
