/*
 * Exposes the three plain views of a data binding layout. The static bind and inflate overloads
 * pass one layout id to ViewDataBinding and cast the result, and the non-deprecated ones supply
 * DataBindingUtil's default component.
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
 * 关于主题页面布局
 */
public abstract class AboutThemeMainLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final View thirdView;

    @Deprecated
    public static AboutThemeMainLayoutBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // This layout id must match the one in both inflateInternal calls, or bind and inflate
        // would refer to different layouts.
        return (AboutThemeMainLayoutBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131558428);
    }

    @Deprecated
    @NonNull
    public static AboutThemeMainLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                                                      boolean attachToParent, @Nullable Object dataBindingComponent) {
        // When attachToParent is true the inflated root is added to viewGroup; when false,
        // viewGroup, if given, only supplies layout parameters.
        return (AboutThemeMainLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558428, viewGroup, attachToParent, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static AboutThemeMainLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                      @Nullable Object dataBindingComponent) {
        // With no parent, the root gets no layout parameters from one and is not attached.
        return (AboutThemeMainLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558428, null, false, dataBindingComponent);
    }

    protected AboutThemeMainLayoutBinding(Object dataBindingComponent, View view, View firstView,
                                          View secondView, View thirdView) {
        // Zero is the local field count passed to ViewDataBinding, so this binding observes no
        // data fields.
        super(dataBindingComponent, view, 0);
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @NonNull
    public static AboutThemeMainLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The convenience overloads route to the deprecated ones, filling in DataBindingUtil's
        // default component.
        return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AboutThemeMainLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static AboutThemeMainLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
