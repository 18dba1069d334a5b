/*
 * Exposes the ConstraintLayout of one online list-item layout; there is no view model. The short
 * bind and inflate overloads supply DataBindingUtil.getDefaultComponent() to the deprecated forms.
 * Those call ViewDataBinding.bind or inflateInternal with the shared layout constant and cast the
 * returned binding to this type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class OnlineListItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    public static OnlineListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnlineListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OnlineListItemBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // Wraps an already inflated view rather than inflating. The constant must match the
        // inflate paths for bind and inflate to give the same binding.
        return (OnlineListItemBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131559557);
    }

    @Deprecated
    @NonNull
    public static OnlineListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToParent, @Nullable Object dataBindingComponent) {
        // When attachToParent is true the new tree is added to root. When it is false, root only
        // shapes the layout params and the caller attaches the view.
        return (OnlineListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131559557, root, attachToParent, dataBindingComponent);
    }

    protected OnlineListItemBinding(Object c, View view, ConstraintLayout constraintLayout) {
        // 0 observable fields go to the base class, and constraintLayout is fixed once assigned.
        super(c, view, 0);
        this.constraintLayout = constraintLayout;
    }

    @NonNull
    public static OnlineListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OnlineListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object dataBindingComponent) {
        // Root is forced to null and attachment to false, so the returned view starts with no
        // parent.
        return (OnlineListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131559557, null, false, dataBindingComponent);
    }
}
