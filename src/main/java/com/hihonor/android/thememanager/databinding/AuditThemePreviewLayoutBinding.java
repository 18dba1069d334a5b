/*
 * Exposes a preview layout's two RelativeLayouts, a divider View and a nested SearchviewBinding
 * through final fields. The nested binding gives access to the search views inside it. The static
 * bind and inflate overloads pass one layout constant to ViewDataBinding, the short forms
 * supplying DataBindingUtil's default component.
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

public abstract class AuditThemePreviewLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout previewRootLayout;

    /**
     * Nested binding rather than a plain view; reach the search views through its own fields.
     */
    @NonNull
    public final SearchviewBinding searchLayoutPreviewQ;

    @NonNull
    public final View dividerView;

    @NonNull
    public final RelativeLayout searchContainerLayout;

    public static AuditThemePreviewLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AuditThemePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuditThemePreviewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the library returning this class for the constant; a view from
        // another layout raises ClassCastException.
        return (AuditThemePreviewLayoutBinding) ViewDataBinding.bind(component, view, 2131558551);
    }

    @Deprecated
    @NonNull
    public static AuditThemePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AuditThemePreviewLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131558551, root, attachToRoot, component);
    }

    @NonNull
    public static AuditThemePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuditThemePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached result: no parent is passed, so the caller must attach the view.
        return (AuditThemePreviewLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131558551, null, false, component);
    }

    protected AuditThemePreviewLayoutBinding(Object bindingComponent, View root, RelativeLayout previewRootLayout, SearchviewBinding searchLayoutPreviewQ, View dividerView, RelativeLayout searchContainerLayout) {
        // Passes 1 as the library's local field count, the value used in this package for bindings
        // holding one nested binding; the others pass 0.
        super(bindingComponent, root, 1);
        this.previewRootLayout = previewRootLayout;
        this.searchLayoutPreviewQ = searchLayoutPreviewQ;
        this.dividerView = dividerView;
        this.searchContainerLayout = searchContainerLayout;
    }
}
