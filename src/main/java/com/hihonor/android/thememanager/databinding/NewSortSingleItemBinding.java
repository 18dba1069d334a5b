/*
 * Binds a single-item layout and exposes only its FrameLayout; there is no view model. The bind
 * and inflate overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones. Those call ViewDataBinding with the shared layout constant and cast the result.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class NewSortSingleItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    public static NewSortSingleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewSortSingleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewSortSingleItemBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // bind attaches to an existing view and does not inflate one. The constant is repeated in
        // both inflateInternal calls, so all paths target one layout.
        return (NewSortSingleItemBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131559533);
    }

    @Deprecated
    @NonNull
    public static NewSortSingleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToParent, @Nullable Object dataBindingComponent) {
        // When attachToParent is true the inflated tree is added to root and the binding is still
        // returned. When it is false, root only provides layout params.
        return (NewSortSingleItemBinding) ViewDataBinding.inflateInternal(inflater, 2131559533, root, attachToParent, dataBindingComponent);
    }

    protected NewSortSingleItemBinding(Object c, View view, FrameLayout frameLayout) {
        // The 0 registers no observable fields with the base class, and frameLayout stays fixed
        // once assigned.
        super(c, view, 0);
        this.frameLayout = frameLayout;
    }

    @NonNull
    public static NewSortSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewSortSingleItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object dataBindingComponent) {
        // Inflates with no root and no attachment, leaving placement of the returned view to the
        // caller.
        return (NewSortSingleItemBinding) ViewDataBinding.inflateInternal(inflater, 2131559533, null, false, dataBindingComponent);
    }
}
