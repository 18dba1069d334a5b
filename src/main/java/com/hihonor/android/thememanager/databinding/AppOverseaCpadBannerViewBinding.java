/*
 * Gives code that fills a banner ad typed access to its views, so price, rating, media and button
 * views are set without lookups. The static factories form two tiers. The non-deprecated ones pass
 * DataBindingUtil.getDefaultComponent() into the deprecated ones, and only the deprecated ones
 * call ViewDataBinding, always with the same layout constant. The constructor stores each view
 * once in a final field, so the references stay fixed for the binding's life.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.adsdk.oversea.picturetextad.PictureTextRootView;

/**
 * Holds eighteen views of a banner ad, including a RatingBar, a LottieAnimationView, a
 * PictureTextRootView and a plain View kept as divider. No bindable variable is declared.
 */
public abstract class AppOverseaCpadBannerViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView adAppIntro;

    @NonNull
    public final ImageView adFeedback;

    @NonNull
    public final TextView adFlag;

    @NonNull
    public final TextView adTitle;

    @NonNull
    public final ConstraintLayout adBtnContainer;

    @NonNull
    public final TextView adDomain;

    @NonNull
    public final ImageView adAppIcon;

    @NonNull
    public final TextView adBtn;

    @NonNull
    public final TextView adTag;

    /**
     * A FrameLayout, unlike the image and text fields around it, so it is a ViewGroup that can
     * take child views.
     */
    @NonNull
    public final FrameLayout adMedia;

    @NonNull
    public final ImageView adBackground;

    @NonNull
    public final TextView adPrice;

    /**
     * Separate from adRatingText: the two are independent views, so setting a rating here does not
     * change that text.
     */
    @NonNull
    public final RatingBar adRating;

    @NonNull
    public final TextView adRatingText;

    @NonNull
    public final LottieAnimationView adShimmer;

    @NonNull
    public final PictureTextRootView adView;

    @NonNull
    public final TextView adWarning;

    /**
     * Typed only as View, so widget-specific methods need a cast.
     */
    @NonNull
    public final View divider;

    public static AppOverseaCpadBannerViewBinding bind(@NonNull View view) {
        // Delegates with the default component; a view that was not inflated from this binding's
        // layout makes the cast in the overload below fail.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppOverseaCpadBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppOverseaCpadBannerViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Same constant as both inflate paths below; keeping the three equal is what makes bind
        // and inflate yield the same binding class.
        return (AppOverseaCpadBannerViewBinding) ViewDataBinding.bind(component, view, 2131558543);
    }

    @Deprecated
    @NonNull
    public static AppOverseaCpadBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the result to root immediately; false uses root only to build
        // layout params for the inflated root.
        return (AppOverseaCpadBannerViewBinding) ViewDataBinding.inflateInternal(inflater, 2131558543, root, attachToRoot, component);
    }

    @NonNull
    public static AppOverseaCpadBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // One-argument form: ends in the detached inflate below, with no parent and the default
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppOverseaCpadBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false means the layout's root element loses its layout params until the
        // caller attaches the view.
        return (AppOverseaCpadBannerViewBinding) ViewDataBinding.inflateInternal(inflater, 2131558543, null, false, component);
    }

    protected AppOverseaCpadBannerViewBinding(Object bindingComponent, View root, TextView adAppIntro, ImageView adFeedback, TextView adFlag, TextView adTitle, ConstraintLayout adBtnContainer, TextView adDomain, ImageView adAppIcon, TextView adBtn, TextView adTag, FrameLayout adMedia, ImageView adBackground, TextView adPrice, RatingBar adRating, TextView adRatingText, LottieAnimationView adShimmer, PictureTextRootView adView, TextView adWarning, View divider) {
        // Local field count 0, since none of the eighteen fields is a nested binding; each view is
        // stored once in a final field.
        super(bindingComponent, root, 0);
        this.adAppIntro = adAppIntro;
        this.adFeedback = adFeedback;
        this.adFlag = adFlag;
        this.adTitle = adTitle;
        this.adBtnContainer = adBtnContainer;
        this.adDomain = adDomain;
        this.adAppIcon = adAppIcon;
        this.adBtn = adBtn;
        this.adTag = adTag;
        this.adMedia = adMedia;
        this.adBackground = adBackground;
        this.adPrice = adPrice;
        this.adRating = adRating;
        this.adRatingText = adRatingText;
        this.adShimmer = adShimmer;
        this.adView = adView;
        this.adWarning = adWarning;
        this.divider = divider;
    }
}
