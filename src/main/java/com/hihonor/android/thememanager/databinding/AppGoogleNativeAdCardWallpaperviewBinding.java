/*
 * Holds typed references to a wallpaper-style ad card built on a NativeAdView: title, body and
 * advertiser texts, an icon, a close button and a Lottie animation. Instances come from inflate,
 * which creates the views, or from bind, which wraps an existing root. The overloads without a
 * component forward DataBindingUtil's default component to the deprecated ones. The fields are
 * fixed at construction, so one binding serves one view tree.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.NativeAdView;

public abstract class AppGoogleNativeAdCardWallpaperviewBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView advertiserText;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public static AppGoogleNativeAdCardWallpaperviewBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater adds the root to parent. When it is false
        // and parent is non-null, parent is used only to build the root's layout params.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppGoogleNativeAdCardWallpaperviewBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // This constant is shared with the parent-less inflate and with bind; all three must
        // agree.
        return (AppGoogleNativeAdCardWallpaperviewBinding) ViewDataBinding.inflateInternal(inflater, 2131558537, parent, attachToParent, component);
    }

    @NonNull
    public static AppGoogleNativeAdCardWallpaperviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppGoogleNativeAdCardWallpaperviewBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable Object component) {
        return (AppGoogleNativeAdCardWallpaperviewBinding) ViewDataBinding.inflateInternal(inflater, 2131558537, null, false, component);
    }

    /**
     * Three TextView arguments (titleText, bodyText, advertiserText) are matched by position only,
     * so a swap still compiles but binds each field to another text view. Unlike the other
     * NativeAdView layouts in this document, this card has no media view and no rating bar.
     */
    protected AppGoogleNativeAdCardWallpaperviewBinding(Object component, View root, TextView titleText,
            ImageView iconImage, TextView bodyText, TextView advertiserText, ImageButton closeButton,
            NativeAdView nativeAdView, LottieAnimationView animationView) {
        super(component, root, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.bodyText = bodyText;
        this.advertiserText = advertiserText;
        this.closeButton = closeButton;
        this.nativeAdView = nativeAdView;
        this.animationView = animationView;
    }

    public static AppGoogleNativeAdCardWallpaperviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppGoogleNativeAdCardWallpaperviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The constant must match the one used in inflate. Otherwise the cast of the bound result
        // fails for views of a different binding type.
        return (AppGoogleNativeAdCardWallpaperviewBinding) ViewDataBinding.bind(component, view, 2131558537);
    }
}
