/*
 * Binds a preview layout built from a status bar placeholder view, a relative-layout preview
 * container and a bottom view, exposing the three as final fields. The factories either bind an
 * existing root or inflate a new one under a fixed integer id. They default to DataBindingUtil's
 * component when none is supplied.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LocalPreviewLayoutQBinding extends ViewDataBinding {
    @NonNull
    public final View bottomView;

    @NonNull
    public final RelativeLayout previewContainer;

    @NonNull
    public final View statusBarView;

    /**
     * The parameter order (status bar, container, bottom) differs from the order the fields are
     * declared in. Callers of this constructor must follow the parameter list, not the field list.
     */
    protected LocalPreviewLayoutQBinding(Object component, View root, View statusBar, RelativeLayout relativeLayout, View bottom) {
        // Zero local fields: no observable variables are tracked.
        super(component, root, 0);
        this.statusBarView = statusBar;
        this.previewContainer = relativeLayout;
        this.bottomView = bottom;
    }

    public static LocalPreviewLayoutQBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalPreviewLayoutQBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached) {
        // If attached is true the root is added to parent at once; if false it stays out of the
        // hierarchy but uses parent for layout params.
        return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocalPreviewLayoutQBinding bind(@NonNull View root, @Nullable Object component) {
        return (LocalPreviewLayoutQBinding) ViewDataBinding.bind(component, root, 2131559347);
    }

    @Deprecated
    @NonNull
    public static LocalPreviewLayoutQBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached, @Nullable Object component) {
        return (LocalPreviewLayoutQBinding) ViewDataBinding.inflateInternal(inflater, 2131559347, parent, attached, component);
    }

    @NonNull
    public static LocalPreviewLayoutQBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LocalPreviewLayoutQBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root comes back detached and without a parent, so the caller must add it to a
        // container.
        return (LocalPreviewLayoutQBinding) ViewDataBinding.inflateInternal(inflater, 2131559347, null, false, component);
    }
}
