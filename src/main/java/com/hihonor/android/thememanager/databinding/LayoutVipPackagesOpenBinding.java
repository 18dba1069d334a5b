package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

/**
 * This binding holds six views of six different types for the package-opening layout.
 */
public abstract class LayoutVipPackagesOpenBinding extends ViewDataBinding {
    @NonNull
    public final HnTransFrameLayout frameContainer;

    @NonNull
    public final HwCheckBox agreeCheckBox;

    @NonNull
    public final FrameLayout overlayLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final HwButton openButton;

    @NonNull
    public final HwTextView descriptionText;

    public static LayoutVipPackagesOpenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutVipPackagesOpenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutVipPackagesOpenBinding bind(@NonNull View view, @Nullable Object obj) {
        // Keep this constant the same in all bind and inflate overloads. The cast throws
        // ClassCastException if the result is a different binding type.
        return (LayoutVipPackagesOpenBinding) ViewDataBinding.bind(obj, view, 2131559326);
    }

    @Deprecated
    @NonNull
    public static LayoutVipPackagesOpenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (LayoutVipPackagesOpenBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559326, viewGroup, z, obj);
    }

    @NonNull
    public static LayoutVipPackagesOpenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutVipPackagesOpenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // A missing parent means null and false are passed on.
        return (LayoutVipPackagesOpenBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559326, null, false, obj);
    }

    protected LayoutVipPackagesOpenBinding(Object component, View view, HnTransFrameLayout hnTransFrameLayout, HwCheckBox hwCheckBox, FrameLayout frameLayout, ConstraintLayout constraintLayout, HwButton hwButton, HwTextView hwTextView) {
        super(component, view, 0);
        this.frameContainer = hnTransFrameLayout;
        this.agreeCheckBox = hwCheckBox;
        this.overlayLayout = frameLayout;
        this.contentLayout = constraintLayout;
        this.openButton = hwButton;
        this.descriptionText = hwTextView;
    }
}
