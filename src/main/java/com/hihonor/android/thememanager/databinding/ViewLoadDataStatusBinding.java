/*
 * Gives typed access to a load-status view: two constraint containers, a retry button, and four
 * numbered image and text pairs, three of which also expose a LinearLayout. It holds no view
 * model, only final references filled in by the protected constructor. All static inflate and bind
 * overloads end in ViewDataBinding with one shared layout id and cast to this abstract type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * ViewLoadDataStatusBinding
 *
 */
public abstract class ViewLoadDataStatusBinding extends ViewDataBinding {
    /**
     * These are final, non-null references assigned once by the constructor, readable directly
     * once inflate or bind returns.
     */
    @NonNull
    public final ConstraintLayout loadContainer;

    @NonNull
    public final HwImageView thirdImage;

    @NonNull
    public final HwTextView thirdText;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final HwImageView firstImage;

    /**
     * There are fourthText and fourthImage fields but no fourthLayout, so code addressing the
     * groups by index cannot treat all four alike.
     */
    @NonNull
    public final HwTextView fourthText;

    @NonNull
    public final HwImageView fourthImage;

    @NonNull
    public final HwTextView firstText;

    /**
     * This is the one interactive control exposed, and this class attaches no click handling to
     * it.
     */
    @NonNull
    public final HwButton retryButton;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final ConstraintLayout statusContainer;

    @NonNull
    public final HwImageView secondImage;

    @NonNull
    public final HwTextView secondText;

    /**
     * The order of these sixteen parameters is the subclass contract, with images, layouts and
     * texts interleaved. Same-typed arguments (four HwImageView, three LinearLayout, four
     * HwTextView, two ConstraintLayout) would still compile if swapped, so the order must be kept
     * exactly.
     */
    protected ViewLoadDataStatusBinding(Object bindingComponent, View root,
                                     HwButton retryButton, ConstraintLayout statusContainer,
                                     ConstraintLayout loadContainer, HwImageView firstImage,
                                     HwImageView secondImage, HwImageView thirdImage, HwImageView fourthImage,
                                     LinearLayout firstLayout, LinearLayout secondLayout,
                                     HwTextView firstText, LinearLayout thirdLayout, HwTextView secondText,
                                     HwTextView thirdText, HwTextView fourthText) {
        // Zero local fields: no observable data is tracked for this layout.
        super(bindingComponent, root, 0);
        this.retryButton = retryButton;
        this.statusContainer = statusContainer;
        this.loadContainer = loadContainer;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.thirdLayout = thirdLayout;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @return ViewLoadDataStatusBinding
     *
     */
    @NonNull
    public static ViewLoadDataStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param root root
     * @return ViewLoadDataStatusBinding
     *
     */
    @Deprecated
    @NonNull
    public static ViewLoadDataStatusBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object root) {
        // This inflates detached, with a null parent and attach false; the argument named root
        // fills the binding-component slot.
        return (ViewLoadDataStatusBinding) ViewDataBinding.inflateInternal(inflater, 2131559741, null, false, root);
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @return ViewLoadDataStatusBinding
     *
     */
    @NonNull
    public static ViewLoadDataStatusBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup container, boolean b) {
        // b passes through unchanged as the attach-to-parent flag.
        return inflate(inflater, container, b, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @param root root
     * @return ViewLoadDataStatusBinding
     *
     */
    @Deprecated
    @NonNull
    public static ViewLoadDataStatusBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup container, boolean b,
                                                    @Nullable Object root) {
        // The cast relies on the runtime creating a subclass of this type for this id, and each
        // call site in this class uses that same id.
        return (ViewLoadDataStatusBinding) ViewDataBinding.inflateInternal(inflater, 2131559741, container, b, root);
    }

    /**
     * bind
     * @param view View
     * @return ViewLoadDataStatusBinding
     *
     */
    public static ViewLoadDataStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     * @param view View
     * @param root root
     * @return ViewLoadDataStatusBinding
     *
     */
    @Deprecated
    public static ViewLoadDataStatusBinding bind(@NonNull View view, @Nullable Object root) {
        // Unlike inflate, no parent or attach flag is involved; the existing view is wrapped as it
        // is.
        return (ViewLoadDataStatusBinding) ViewDataBinding.bind(root, view, 2131559741);
    }
}
