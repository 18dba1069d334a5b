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
 * The splash page's views: the logo, name, picture, skip button and click area of the page ad, the
 * start animation and the roots that the ad views are added to.
 */
public abstract class AcPageBinding extends ViewDataBinding {
    /**
     * Holds the third constructor argument, not the root passed to the superclass.
     */
    @NonNull
    public final View acPageArea;

    @NonNull
    public final ConstraintLayout acPageLayout;

    @NonNull
    public final HwImageView acPageLogo;

    @NonNull
    public final HwTextView acPageName;

    @NonNull
    public final HwTextView acPageNext;

    @NonNull
    public final HwImageView acPagePic;

    @NonNull
    public final ImageView animation;

    @NonNull
    public final FrameLayout flAdRoot;

    @NonNull
    public final ConstraintLayout flAnimation;

    @NonNull
    public final FrameLayout flOverseaAdRoot;

    @NonNull
    public final FrameLayout thirdFrameLayout;

    @NonNull
    public final LinearLayout lySlotAdRoot;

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
     * root goes to the superclass and root2 becomes the field acPageArea. They are separate arguments of
     * the same type, so call sites must keep them in this order.
     */
    protected AcPageBinding(Object component, View root, View root2,
            ConstraintLayout acPageLayout, HwImageView acPageLogo, HwTextView acPageName, HwTextView acPageNext,
            HwImageView acPagePic, ImageView animation, FrameLayout flAdRoot,
            ConstraintLayout flAnimation, FrameLayout flOverseaAdRoot, FrameLayout thirdFrameLayout,
            LinearLayout lySlotAdRoot) {
        super(component, root, 0);
        // Assigning root here instead would make acPageArea the binding root rather than the separate
        // view it receives.
        this.acPageArea = root2;
        this.acPageLayout = acPageLayout;
        this.acPageLogo = acPageLogo;
        this.acPageName = acPageName;
        this.acPageNext = acPageNext;
        this.acPagePic = acPagePic;
        this.animation = animation;
        this.flAdRoot = flAdRoot;
        this.flAnimation = flAnimation;
        this.flOverseaAdRoot = flOverseaAdRoot;
        this.thirdFrameLayout = thirdFrameLayout;
        this.lySlotAdRoot = lySlotAdRoot;
    }
}
