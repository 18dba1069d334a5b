/*
 * Wraps a layout holding four stubbed image slots and exposes each as a ViewStubProxy, so the
 * image views come into being only when their stubs are inflated. The static factories follow the
 * usual pattern: the no-component versions supply DataBindingUtil's default component and delegate
 * to deprecated versions. Those versions call ViewDataBinding with the shared layout constant.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

/**
 * Data binding for the preview image item layout.
 */
public abstract class PreviewImageItemBinding extends ViewDataBinding {
    @NonNull
    public final ViewStubProxy firstImage;

    @Nullable
    public final ViewStubProxy secondImage;

    @NonNull
    public final ViewStubProxy thirdImage;

    @NonNull
    public final ViewStubProxy fourthImage;

    protected PreviewImageItemBinding(Object _bindingComponent, View _root, ViewStubProxy firstImage,
                                      ViewStubProxy secondImage, ViewStubProxy thirdImage,
                                          ViewStubProxy fourthImage) {
        // Zero locally observed fields are registered, so no field observation is set up here.
        super(_bindingComponent, _root, 0);
        this.firstImage = firstImage;
        // Assigned as received; a null secondImage passes straight through.
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
    }

    @NonNull
    public static PreviewImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewImageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PreviewImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout constant is shared with the other deprecated inflate and with bind, so all
        // three must stay in step.
        return (PreviewImageItemBinding) ViewDataBinding.inflateInternal(inflater, 2131559590, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PreviewImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PreviewImageItemBinding) ViewDataBinding.inflateInternal(inflater, 2131559590, null, false, component);
    }

    @Deprecated
    public static PreviewImageItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PreviewImageItemBinding) ViewDataBinding.bind(component, view, 2131559590);
    }
}
