/*
 * Holds typed references to the views of a single ad card: a picture-text ad root, an icon, three
 * text views, a download button and a wrapping row. Instances come from inflate, which builds the
 * views and the binding together, or from bind, which wraps views that are already inflated. Both
 * routes reach ViewDataBinding with one shared constant. The fields are final, so the binding is
 * tied to one view tree for its whole life.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.hihonor.android.thememanager.entity.RoundedImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class AppAdSingleCardViewBinding extends ViewDataBinding {
    @NonNull
    public final PictureTextAdRootView adRootView;

    @NonNull
    public final RoundedImageView iconImage;

    @NonNull
    public final HwTextView bodyText;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final HnDownloadButton downloadButton;

    @NonNull
    public final HwTextView headlineText;

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public static AppAdSingleCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Delegates to the four-argument form with DataBindingUtil's default component, so the
        // plain path and the deprecated path produce the same binding.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppAdSingleCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent, @Nullable Object component) {
        return (AppAdSingleCardViewBinding) ViewDataBinding.inflateInternal(inflater, 2131558527, parent, attachToParent, component);
    }

    @NonNull
    public static AppAdSingleCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppAdSingleCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AppAdSingleCardViewBinding) ViewDataBinding.inflateInternal(inflater, 2131558527, null, false, component);
    }

    /**
     * Three arguments are HwTextView (titleText, headlineText, bodyText) and are matched only by
     * position. Swapping them still compiles but points each field at the wrong text view. The
     * parameter order also differs from the order in which the fields are declared.
     */
    protected AppAdSingleCardViewBinding(Object component, View root, PictureTextAdRootView adRootView,
            HwTextView titleText, HnDownloadButton downloadButton, RoundedImageView iconImage,
            HwTextView headlineText, HwTextView bodyText, LinearLayout rootLayout) {
        // Passes 0 as the base constructor's third argument, which is its count of observed local
        // fields; this binding tracks none.
        super(component, root, 0);
        this.adRootView = adRootView;
        this.titleText = titleText;
        this.downloadButton = downloadButton;
        this.iconImage = iconImage;
        this.headlineText = headlineText;
        this.bodyText = bodyText;
        this.rootLayout = rootLayout;
    }

    public static AppAdSingleCardViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppAdSingleCardViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (AppAdSingleCardViewBinding) ViewDataBinding.bind(component, view, 2131558527);
    }
}
