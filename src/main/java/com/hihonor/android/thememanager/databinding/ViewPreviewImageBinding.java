package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * ViewPreviewImageBinding
 *
 */
public abstract class ViewPreviewImageBinding extends ViewDataBinding {
    /**
     * The public constructor forwards the caller's local field count and component unchanged. The
     * class holds no view fields.
     */
    public ViewPreviewImageBinding(View view, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, view, localFieldCount);
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @return ViewPreviewImageBinding
     *
     */
    @NonNull
    public static ViewPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
        // It passes DataBindingUtil's default component, which the next overload receives as root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param root root
     * @return ViewPreviewImageBinding
     *
     */
    @Deprecated
    @NonNull
    public static ViewPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object root) {
        // The number must be identical here, in the four-argument inflate and in bind.
        return (ViewPreviewImageBinding) ViewDataBinding.inflateInternal(inflater, 2131559746, null, false, root);
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @return ViewPreviewImageBinding
     *
     */
    @NonNull
    public static ViewPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup container, boolean b) {
        // The container may be null, and b passes through as given.
        return inflate(inflater, container, b, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @param root root
     * @return ViewPreviewImageBinding
     *
     */
    @Deprecated
    @NonNull
    public static ViewPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup container, boolean b,
                                                  @Nullable Object root) {
        return (ViewPreviewImageBinding) ViewDataBinding.inflateInternal(inflater, 2131559746, container, b, root);
    }

    /**
     * bind
     * @param view View
     * @return ViewPreviewImageBinding
     *
     */
    public static ViewPreviewImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     * @param view View
     * @param root root
     * @return ViewPreviewImageBinding
     *
     */
    @Deprecated
    public static ViewPreviewImageBinding bind(@NonNull View view, @Nullable Object root) {
        // The cast to this class throws ClassCastException when the call yields a different
        // binding type.
        return (ViewPreviewImageBinding) ViewDataBinding.bind(root, view, 2131559746);
    }
}
