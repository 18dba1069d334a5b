package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Twelve views, including two ConstraintLayouts and three FrameLayouts that are told apart only by
 * position.
 */
public abstract class AcPageBinding extends ViewDataBinding {
    /**
     * Holds the third constructor argument, not the root passed to the superclass.
     */
    @NonNull
    public final View view;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final HwImageView firstImageView;

    @NonNull
    public final HwTextView firstTextView;

    @NonNull
    public final HwTextView secondTextView;

    @NonNull
    public final HwImageView secondImageView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FrameLayout firstFrameLayout;

    @NonNull
    public final ConstraintLayout secondConstraintLayout;

    @NonNull
    public final FrameLayout secondFrameLayout;

    @NonNull
    public final FrameLayout thirdFrameLayout;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Default-component shortcut into the deprecated bind.
     */
    public static AcPageBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AcPageBinding bind(@NonNull View root, @Nullable Object component) {
        // The three deprecated methods must keep the same value, 2131558438. A returned object of
        // another type fails the cast with ClassCastException.
        return (AcPageBinding) ViewDataBinding.bind(component, root, 2131558438);
    }

    @Deprecated
    @NonNull
    public static AcPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object component) {
        return (AcPageBinding) ViewDataBinding.inflateInternal(inflater, 2131558438, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static AcPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AcPageBinding) ViewDataBinding.inflateInternal(inflater, 2131558438, null, false, component);
    }

    /**
     * root goes to the superclass and root2 becomes the field view. They are separate arguments of
     * the same type, so call sites must keep them in this order.
     */
    protected AcPageBinding(Object component, View root, View root2,
            ConstraintLayout constraintLayout, HwImageView firstImageView, HwTextView firstTextView, HwTextView secondTextView,
            HwImageView secondImageView, ImageView imageView, FrameLayout firstFrameLayout,
            ConstraintLayout secondConstraintLayout, FrameLayout secondFrameLayout, FrameLayout thirdFrameLayout,
            LinearLayout linearLayout) {
        super(component, root, 0);
        // Assigning root here instead would make view the binding root rather than the separate
        // view it receives.
        this.view = root2;
        this.constraintLayout = constraintLayout;
        this.firstImageView = firstImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.secondImageView = secondImageView;
        this.imageView = imageView;
        this.firstFrameLayout = firstFrameLayout;
        this.secondConstraintLayout = secondConstraintLayout;
        this.secondFrameLayout = secondFrameLayout;
        this.thirdFrameLayout = thirdFrameLayout;
        this.linearLayout = linearLayout;
    }
}
