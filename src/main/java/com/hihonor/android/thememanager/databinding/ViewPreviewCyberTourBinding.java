package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * ViewPreviewCyberTourBinding
 *
 */
public abstract class ViewPreviewCyberTourBinding extends ViewDataBinding {
    /**
     * Unlike the other bindings here, the constructor is public and takes its local field count
     * and component from the caller. No view fields are declared.
     */
    public ViewPreviewCyberTourBinding(View view, int localFieldCount, Object bindingComponent) {
        // The component is typed Object, so nothing checks its type at this point.
        super(bindingComponent, view, localFieldCount);
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @return ViewPreviewCyberTourBinding
     *
     */
    @NonNull
    public static ViewPreviewCyberTourBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component arrives in the overload below as the parameter named root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param root root
     * @return ViewPreviewCyberTourBinding
     *
     */
    @Deprecated
    @NonNull
    public static ViewPreviewCyberTourBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object root) {
        // The same number appears in every overload of this class and must stay equal in all of
        // them.
        return (ViewPreviewCyberTourBinding) ViewDataBinding.inflateInternal(inflater, 2131559745, null, false, root);
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @return ViewPreviewCyberTourBinding
     *
     */
    @NonNull
    public static ViewPreviewCyberTourBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup container, boolean b) {
        return inflate(inflater, container, b, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @param root root
     * @return ViewPreviewCyberTourBinding
     *
     */
    @Deprecated
    @NonNull
    public static ViewPreviewCyberTourBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup container, boolean b,
                                                      @Nullable Object root) {
        // The container may be null, and b is forwarded unchanged.
        return (ViewPreviewCyberTourBinding) ViewDataBinding.inflateInternal(inflater, 2131559745, container, b, root);
    }

    /**
     * bind
     * @param view View
     * @return ViewPreviewCyberTourBinding
     *
     */
    public static ViewPreviewCyberTourBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     * @param view View
     * @param root root
     * @return ViewPreviewCyberTourBinding
     *
     */
    @Deprecated
    public static ViewPreviewCyberTourBinding bind(@NonNull View view, @Nullable Object root) {
        // This cast throws ClassCastException if the call yields another binding type.
        return (ViewPreviewCyberTourBinding) ViewDataBinding.bind(root, view, 2131559745);
    }
}
