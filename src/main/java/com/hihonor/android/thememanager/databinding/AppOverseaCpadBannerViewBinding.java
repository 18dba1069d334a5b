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
 * PictureTextRootView and a plain View kept as dividerView. No bindable variable is declared.
 */
public abstract class AppOverseaCpadBannerViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView sponsorText;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView countText;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final PictureTextRootView adRootView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View dividerView;

    public static AppOverseaCpadBannerViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppOverseaCpadBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated. The one-argument bind passes DataBindingUtil.getDefaultComponent() here, which
     * may be null.
     */
    @Deprecated
    public static AppOverseaCpadBannerViewBinding bind(@NonNull View view, @Nullable Object component) {
        // 2131558543 is used by all three factory calls of this class and by no other class shown.
        // Keep them equal; the cast throws ClassCastException when the returned object is not this
        // class.
        return (AppOverseaCpadBannerViewBinding) ViewDataBinding.bind(component, view, 2131558543);
    }

    @Deprecated
    @NonNull
    public static AppOverseaCpadBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppOverseaCpadBannerViewBinding) ViewDataBinding.inflateInternal(inflater, 2131558543, root, attachToRoot, component);
    }

    /**
     * Same final call as inflate(inflater, null, false): no parent, nothing attached.
     */
    @NonNull
    public static AppOverseaCpadBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppOverseaCpadBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AppOverseaCpadBannerViewBinding) ViewDataBinding.inflateInternal(inflater, 2131558543, null, false, component);
    }

    protected AppOverseaCpadBannerViewBinding(Object bindingComponent, View root, TextView titleText, ImageView iconImage, TextView subtitleText, TextView descriptionText, ConstraintLayout contentLayout, TextView sponsorText, ImageView thumbnailImage, TextView actionText, TextView priceText, FrameLayout mediaContainer, ImageView badgeImage, TextView countText, RatingBar ratingBar, TextView ratingText, LottieAnimationView animationView, PictureTextRootView adRootView, TextView footerText, View dividerView) {
        // Nine of the eighteen arguments are TextViews, so a reordered call compiles. The
        // parameter order must match the field each view is meant for.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.contentLayout = contentLayout;
        this.sponsorText = sponsorText;
        this.thumbnailImage = thumbnailImage;
        this.actionText = actionText;
        this.priceText = priceText;
        this.mediaContainer = mediaContainer;
        this.badgeImage = badgeImage;
        this.countText = countText;
        this.ratingBar = ratingBar;
        this.ratingText = ratingText;
        this.animationView = animationView;
        this.adRootView = adRootView;
        this.footerText = footerText;
        this.dividerView = dividerView;
    }
}
