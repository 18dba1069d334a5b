/*
 * Binds one layout whose only exposed member is a ThemeImage taken from the entity package. Static
 * inflate and bind overloads supply the default data-binding component. They forward to deprecated
 * overloads that pass the layout constant to ViewDataBinding's helpers, which build the concrete
 * subclass that calls the protected constructor.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.entity.ThemeImage;

/**
 * Data binding for the preview image layout.
 */
public abstract class PreviewImageBinding extends ViewDataBinding {
    @NonNull
    public final ThemeImage themeImage;

    protected PreviewImageBinding(Object _bindingComponent, View _root, ThemeImage themeImage) {
        // Registers zero locally observed fields with the base class.
        super(_bindingComponent, _root, 0);
        this.themeImage = themeImage;
    }

    @NonNull
    public static PreviewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root has no layout parameters from a container until it is
        // added to one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PreviewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout constant here must match the one used by bind, or a view inflated here would
        // not be recognised by bind.
        return (PreviewImageBinding) ViewDataBinding.inflateInternal(inflater, 2131559589, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PreviewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PreviewImageBinding) ViewDataBinding.inflateInternal(inflater, 2131559589, null, false, component);
    }

    @Deprecated
    public static PreviewImageBinding bind(@NonNull View view, @Nullable Object component) {
        return (PreviewImageBinding) ViewDataBinding.bind(component, view, 2131559589);
    }
}
