/*
 * Holds typed references to every view of a picture-text ad card that has header, body and footer
 * sections under a PictureTextRootView. These include cover, icon and logo images, several texts
 * (title, headline, body, price, install, tag, call to action), a rating bar, a media frame, two
 * close buttons, dividers and a Lottie animation. inflate builds the tree and the binding
 * together, and bind attaches to a tree that is already inflated. Both routes use one shared
 * constant, and the overloads without a component forward DataBindingUtil's default component. The
 * class only exposes the views and sets none of them up.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.hihonor.adsdk.oversea.picturetextad.PictureTextRootView;

/**
 * No field is reassigned after the constructor, so a view reference cached from this binding stays
 * the same for the binding's whole life.
 */
public abstract class AppLayoutCpadContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView advertiserText;

    @NonNull
    public final ConstraintLayout adBtnContainer;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView installText;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView callToActionText;

    @NonNull
    public final FrameLayout adMedia;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final PictureTextRootView adRootView;

    @NonNull
    public final View topDivider;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final ImageButton secondaryCloseButton;

    @NonNull
    public final TextView headlineText;

    @NonNull
    public final TextView subHeadlineText;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final View quoteLine;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public static AppLayoutCpadContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Sets the component through DataBindingUtil, then hands off to the deprecated overload
        // that does the inflation.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppLayoutCpadContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true, the returned binding's root is already a child of parent.
        // When it is false, the caller must add the root itself.
        return (AppLayoutCpadContentBinding) ViewDataBinding.inflateInternal(inflater, 2131558539, parent, attachToParent, component);
    }

    @NonNull
    public static AppLayoutCpadContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppLayoutCpadContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the root is returned detached and without layout params
        // from a container.
        return (AppLayoutCpadContentBinding) ViewDataBinding.inflateInternal(inflater, 2131558539, null, false, component);
    }

    /**
     * Twenty-four positional views follow root: nine TextView, four ConstraintLayout, three
     * ImageView, two ImageButton and two View, among others. Any two of the same type can be
     * swapped without a compile error. The order also differs from the fields: adMedia
     * comes before logoImage, and quoteLine comes right after topDivider.
     */
    protected AppLayoutCpadContentBinding(Object component, View root, TextView titleText,
            ImageView iconImage, ImageView coverImage, TextView bodyText, TextView advertiserText,
            ConstraintLayout adBtnContainer, ImageButton closeButton, TextView installText, FrameLayout adMedia,
            ImageView logoImage, TextView priceText, RatingBar ratingBar, TextView callToActionText,
            LottieAnimationView animationView, PictureTextRootView adRootView, ConstraintLayout bottomLayout,
            View topDivider, View quoteLine, ConstraintLayout bodyLayout, TextView headlineText,
            TextView subHeadlineText, TextView tagText, ImageButton secondaryCloseButton, ConstraintLayout footerLayout, FrameLayout footerContainer) {
        // Passes 0 as the base count of observed local fields, because this binding holds no
        // nested bindings.
        super(component, root, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.coverImage = coverImage;
        this.bodyText = bodyText;
        this.advertiserText = advertiserText;
        this.adBtnContainer = adBtnContainer;
        this.closeButton = closeButton;
        this.installText = installText;
        // adMedia is a FrameLayout container, not the MediaView that the native-ad layouts in this
        // document use, so it can hold whatever view the caller places in it.
        this.adMedia = adMedia;
        this.logoImage = logoImage;
        this.priceText = priceText;
        this.ratingBar = ratingBar;
        this.callToActionText = callToActionText;
        this.animationView = animationView;
        this.adRootView = adRootView;
        this.bottomLayout = bottomLayout;
        this.topDivider = topDivider;
        this.quoteLine = quoteLine;
        this.bodyLayout = bodyLayout;
        this.headlineText = headlineText;
        this.subHeadlineText = subHeadlineText;
        this.tagText = tagText;
        // secondaryCloseButton comes near the end of the arguments, far from closeButton. Both are
        // ImageButton, so swapping them compiles without error.
        this.secondaryCloseButton = secondaryCloseButton;
        this.footerLayout = footerLayout;
        this.footerContainer = footerContainer;
    }

    public static AppLayoutCpadContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppLayoutCpadContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only for a view that is the root of the layout named by the same
        // constant that inflate uses.
        return (AppLayoutCpadContentBinding) ViewDataBinding.bind(component, view, 2131558539);
    }
}
