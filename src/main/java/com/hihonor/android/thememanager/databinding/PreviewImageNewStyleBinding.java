/*
 * Binding for a layout that exposes a single ThemeImageNew instance from the entity package.
 * Construction happens only inside a generated subclass, which ViewDataBinding creates when a
 * static factory inflates the layout or binds an existing view. Convenience factories look up
 * DataBindingUtil's default component and delegate to deprecated overloads carrying the shared
 * layout constant.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.entity.ThemeImageNew;

/**
 * Data binding for the new-style preview image layout.
 */
public abstract class PreviewImageNewStyleBinding extends ViewDataBinding {
    /**
     * Holds the entity-package ThemeImageNew instance passed by the subclass; it is final, so it
     * cannot be replaced after construction.
     */
    @NonNull
    public final ThemeImageNew themeImageNew;

    protected PreviewImageNewStyleBinding(Object _bindingComponent, View _root,
        ThemeImageNew themeImageNew) {
        // Zero is passed as the observed-field count, so the base class sets up no local field
        // listeners.
        super(_bindingComponent, _root, 0);
        this.themeImageNew = themeImageNew;
    }

    @NonNull
    public static PreviewImageNewStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewImageNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent is given and attachToRoot is false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewImageNewStyleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PreviewImageNewStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Both deprecated inflates and bind rely on one layout constant; a mismatch would make
        // bind reject or misread views produced by inflate.
        return (PreviewImageNewStyleBinding) ViewDataBinding.inflateInternal(inflater, 2131559591, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PreviewImageNewStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PreviewImageNewStyleBinding) ViewDataBinding.inflateInternal(inflater, 2131559591, null, false, component);
    }

    @Deprecated
    public static PreviewImageNewStyleBinding bind(@NonNull View view, @Nullable Object component) {
        return (PreviewImageNewStyleBinding) ViewDataBinding.bind(component, view, 2131559591);
    }
}
