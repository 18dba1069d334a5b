/*
 * Gives typed access to six views of one layout, including an HwCheckBox, an HwButton and an
 * HwTextView, and provides static bind and inflate entry points. The short overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take a component. Only
 * those deprecated overloads call ViewDataBinding with the layout id. The protected constructor
 * sets each final field once and reports 0 observable local fields.
 */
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
 * Abstract; factories return the library's subclass for the layout id, cast to this type.
 */
public abstract class LayoutVipPackagesOpenBinding extends ViewDataBinding {
    @NonNull
    public final HnTransFrameLayout hnTransFrameLayout;

    @NonNull
    public final HwCheckBox checkBoxAgreement;

    @NonNull
    public final FrameLayout vipBuyContainer;

    @NonNull
    public final ConstraintLayout layoutVipBuyLayout;

    @NonNull
    public final HwButton vipActivate;

    @NonNull
    public final HwTextView vipAgreementDesc;

    /**
     * Expects a root inflated from this layout, found through the layout id in bind(view,
     * component).
     */
    public static LayoutVipPackagesOpenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutVipPackagesOpenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutVipPackagesOpenBinding bind(@NonNull View view, @Nullable Object component) {
        // Layout id literal, identical to those in both inflateInternal calls; change all three
        // together.
        return (LayoutVipPackagesOpenBinding) ViewDataBinding.bind(component, view, 2131559326);
    }

    @Deprecated
    @NonNull
    public static LayoutVipPackagesOpenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutVipPackagesOpenBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559326, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutVipPackagesOpenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent, the root's layout params stay unresolved until the caller adds it to a
        // container.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutVipPackagesOpenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (LayoutVipPackagesOpenBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559326, null, false, component);
    }

    /**
     * Views are stored by parameter position. Only hnTransFrameLayout keeps the same name as its
     * field, so matching arguments to fields goes by order, not by names.
     */
    protected LayoutVipPackagesOpenBinding(Object component, View view, HnTransFrameLayout hnTransFrameLayout, HwCheckBox hwCheckBox, FrameLayout frameLayout, ConstraintLayout constraintLayout, HwButton hwButton, HwTextView hwTextView) {
        super(component, view, 0);
        this.hnTransFrameLayout = hnTransFrameLayout;
        this.checkBoxAgreement = hwCheckBox;
        this.vipBuyContainer = frameLayout;
        this.layoutVipBuyLayout = constraintLayout;
        this.vipActivate = hwButton;
        this.vipAgreementDesc = hwTextView;
    }
}
