/*
 * Wraps a card layout whose only exposed member is the nested native-ad content binding, so
 * callers reach every ad view through adContent. inflate and bind produce the outer binding, which
 * holds the nested one passed to its constructor. The overloads without a component forward
 * DataBindingUtil's default component to the deprecated ones.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds no views of its own. It wraps one AppLayoutNativeadContentBinding, and those views are
 * reached through adContent.
 */
public abstract class AppGoogleNativeAdCardViewBinding extends ViewDataBinding {
    @NonNull
    public final AppLayoutNativeadContentBinding adContent;

    @NonNull
    public static AppGoogleNativeAdCardViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with DataBindingUtil's default component. The parent is used the same way as
        // in LayoutInflater: it is attached only when attachToParent is true.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppGoogleNativeAdCardViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (AppGoogleNativeAdCardViewBinding) ViewDataBinding.inflateInternal(inflater, 2131558536, parent, attachToParent, component);
    }

    @NonNull
    public static AppGoogleNativeAdCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppGoogleNativeAdCardViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        return (AppGoogleNativeAdCardViewBinding) ViewDataBinding.inflateInternal(inflater, 2131558536, null, false, component);
    }

    /**
     * adContent is stored as given and is not created here, so the caller must supply the
     * nested binding already built.
     */
    protected AppGoogleNativeAdCardViewBinding(Object component, View root,
                                               AppLayoutNativeadContentBinding adContent) {
        // The other bindings in this document pass 0 here, but this one passes 1 as the third
        // base-constructor argument. That makes ViewDataBinding reserve one observed local field,
        // in line with adContent being this class's only member.
        super(component, root, 1);
        this.adContent = adContent;
    }

    public static AppGoogleNativeAdCardViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppGoogleNativeAdCardViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view is the root of the same layout that inflate uses, identified
        // by the shared constant.
        return (AppGoogleNativeAdCardViewBinding) ViewDataBinding.bind(component, view, 2131558536);
    }
}
