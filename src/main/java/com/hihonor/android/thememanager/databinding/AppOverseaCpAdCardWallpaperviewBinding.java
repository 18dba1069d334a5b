/*
 * Holds typed, final references to the fifteen views of an ad card, so callers reach them without
 * lookups by id. These are six TextViews, two ImageViews, three ImageButtons, a
 * LottieAnimationView, the ad SDK's PictureTextRootView, a ConstraintLayout and a LinearLayout. No
 * bindable variable is declared, so the binding only exposes views and all content is set by
 * callers through these fields. The shorter bind and inflate overloads supply DataBindingUtil's
 * default component and delegate to the deprecated forms. Those forms call ViewDataBinding with
 * one shared layout constant and cast the result.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.adsdk.oversea.picturetextad.PictureTextRootView;
import android.widget.LinearLayout;

public abstract class AppOverseaCpAdCardWallpaperviewBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView adnLogoImage;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView sponsorText;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageButton adnCloseButton;

    /**
     * Typed as ImageButton, so callers get ImageButton methods on it without a cast.
     */
    @NonNull
    public final ImageButton feedbackView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final PictureTextRootView adRootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final TextView adFlagText;

    @NonNull
    public final TextView domainText;

    @NonNull
    public final LinearLayout adnInfoLayout;

    public static AppOverseaCpAdCardWallpaperviewBinding bind(@NonNull View view) {
        // Default component path; the result is the same as calling the deprecated overload with
        // DataBindingUtil.getDefaultComponent().
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppOverseaCpAdCardWallpaperviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppOverseaCpAdCardWallpaperviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning this class for the constant passed; any other
        // binding type raises ClassCastException.
        return (AppOverseaCpAdCardWallpaperviewBinding) ViewDataBinding.bind(component, view, 2131558542);
    }

    @Deprecated
    @NonNull
    public static AppOverseaCpAdCardWallpaperviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root at once. With false, root
        // only supplies layout params for the new view's root element.
        return (AppOverseaCpAdCardWallpaperviewBinding) ViewDataBinding.inflateInternal(inflater, 2131558542, root, attachToRoot, component);
    }

    @NonNull
    public static AppOverseaCpAdCardWallpaperviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppOverseaCpAdCardWallpaperviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view comes back detached. Its root element's layout params
        // are not applied until it is added to a parent.
        return (AppOverseaCpAdCardWallpaperviewBinding) ViewDataBinding.inflateInternal(inflater, 2131558542, null, false, component);
    }

    protected AppOverseaCpAdCardWallpaperviewBinding(Object bindingComponent, View root, TextView titleText, ImageView iconImage, ImageView adnLogoImage, TextView descriptionText, TextView sponsorText, ImageButton closeButton, ImageButton adnCloseButton, ImageButton feedbackView, TextView actionText, PictureTextRootView adRootView, LottieAnimationView animationView, ConstraintLayout actionLayout, TextView adFlagText, TextView domainText, LinearLayout adnInfoLayout) {
        // No nested binding is among the fields, and 0 is passed as the library's local field
        // count.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.adnLogoImage = adnLogoImage;
        this.descriptionText = descriptionText;
        this.sponsorText = sponsorText;
        this.closeButton = closeButton;
        this.adnCloseButton = adnCloseButton;
        this.feedbackView = feedbackView;
        this.actionText = actionText;
        this.adRootView = adRootView;
        this.animationView = animationView;
        this.actionLayout = actionLayout;
        this.adFlagText = adFlagText;
        this.domainText = domainText;
        this.adnInfoLayout = adnInfoLayout;
    }
}
