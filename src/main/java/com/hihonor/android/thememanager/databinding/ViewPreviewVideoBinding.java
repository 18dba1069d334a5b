package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.detail.vedio.HnVideoCardView;

/**
 * ViewPreviewVideoBinding
 *
 */
public abstract class ViewPreviewVideoBinding extends ViewDataBinding {

    /**
     * videoCardView
     *
     */
    @NonNull
    public final HnVideoCardView videoCardView;

    /**
     * videoCardView is the only view field. It is final and non-null, and it is set once here.
     */
    protected ViewPreviewVideoBinding(Object bindingComponent, View root, HnVideoCardView videoCardView) {
        // A local field count of 0 means no observable fields are registered.
        super(bindingComponent, root, 0);
        this.videoCardView = videoCardView;
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @return ViewPreviewVideoBinding
     *
     */
    @NonNull
    public static ViewPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is handed on as the argument named root, which is a component, not
        // a view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param root root
     * @return ViewPreviewVideoBinding
     *
     */
    @Deprecated
    @NonNull
    public static ViewPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object root) {
        // It passes a null container and false. This number has to match the one in the other
        // inflate and bind overloads.
        return (ViewPreviewVideoBinding) ViewDataBinding.inflateInternal(inflater, 2131559747, null, false, root);
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @return ViewPreviewVideoBinding
     *
     */
    @NonNull
    public static ViewPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup container, boolean b) {
        // The container may be null, and b is forwarded as given.
        return inflate(inflater, container, b, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @param root root
     * @return ViewPreviewVideoBinding
     *
     */
    @Deprecated
    @NonNull
    public static ViewPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup container, boolean b,
                                                  @Nullable Object root) {
        return (ViewPreviewVideoBinding) ViewDataBinding.inflateInternal(inflater, 2131559747, container, b, root);
    }

    /**
     * bind
     * @param view View
     * @return ViewPreviewVideoBinding
     *
     */
    public static ViewPreviewVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     * @param view View
     * @param root root
     * @return ViewPreviewVideoBinding
     *
     */
    @Deprecated
    public static ViewPreviewVideoBinding bind(@NonNull View view, @Nullable Object root) {
        // The cast throws ClassCastException if the number leads to a binding of another class.
        return (ViewPreviewVideoBinding) ViewDataBinding.bind(root, view, 2131559747);
    }
}
