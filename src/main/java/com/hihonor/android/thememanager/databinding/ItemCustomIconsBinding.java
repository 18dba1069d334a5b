/*
 * Binds a layout holding a RoundedImageView and an HwTextView, and carries a CustomAppInfo
 * variable marked @Bindable. The views are final fields set in the constructor. The variable is
 * read through getAppInfo and written through an abstract setAppInfo. The static factories inflate
 * or bind through ViewDataBinding with one layout id, using DataBindingUtil.getDefaultComponent()
 * when no component is given.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.custom.data.CustomAppInfo;
import com.hihonor.android.thememanager.entity.RoundedImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class ItemCustomIconsBinding extends ViewDataBinding {

    @NonNull
    public final RoundedImageView appIconImage;
    @NonNull
    public final HwTextView nameText;
    @Bindable
    protected CustomAppInfo appInfo;


    /**
     * The iconImage2 argument is stored in appIconImage. The 0 passed up means no observable local
     * fields are registered.
     */
    protected ItemCustomIconsBinding(Object component, View view, RoundedImageView iconImage2, HwTextView nameText2) {
        super(component, view, 0);
        this.appIconImage = iconImage2;
        this.nameText = nameText2;
    }

    public static ItemCustomIconsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCustomIconsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCustomIconsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemCustomIconsBinding) ViewDataBinding.bind(component, view, 2131559240);
    }

    @NonNull
    public static ItemCustomIconsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCustomIconsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (ItemCustomIconsBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559240, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ItemCustomIconsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (ItemCustomIconsBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559240, viewGroup, attachToRoot, component);
    }


    /**
     * Returns the field as stored, which is null when no value has been set.
     */
    @Nullable
    public CustomAppInfo getAppInfo() {
        return this.appInfo;
    }
    /**
     * Declared abstract with no body in this class; getAppInfo only reflects whatever ends up in
     * the appInfo field.
     */
    public abstract void setAppInfo(@Nullable CustomAppInfo customAppInfo);
}
