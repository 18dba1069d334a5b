/*
 * Exposes the single WebView of one layout as a final field and declares no binding variables. The
 * static bind and inflate overloads all reach ViewDataBinding with one fixed layout resource id,
 * and the short forms pass DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;

    protected ActivityWebviewBinding(Object bindingComponent, View view,
            WebView webView) {
        // No observable local fields are tracked, because the binding has no variables.
        super(bindingComponent, view, 0);
        this.webView = webView;
    }

    public static ActivityWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWebviewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an existing, already inflated view rather than creating one, using the same layout
        // id as every inflate overload.
        return (ActivityWebviewBinding)ViewDataBinding.bind(component, view, 2131558513);
    }

    @Deprecated
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true the inflated root is added to viewGroup, and with false
        // viewGroup only supplies layout parameters.
        return (ActivityWebviewBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558513, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        // Inflates detached with no parent, so the returned root must be attached by the caller.
        return (ActivityWebviewBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558513, null, false, component);
    }
}
