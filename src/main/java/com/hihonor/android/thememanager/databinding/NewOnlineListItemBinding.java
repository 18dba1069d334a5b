/*
 * Exposes the ConstraintLayout of one inflated list-item layout through a final field; there is no
 * view model. Each static factory ends in ViewDataBinding.bind or inflateInternal with the same
 * layout constant, and the result is cast to this type. The overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms.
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

public abstract class NewOnlineListItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    public static NewOnlineListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewOnlineListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewOnlineListItemBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // Binds to an existing view rather than inflating one. The constant here matches the one
        // in both inflateInternal calls, so every factory targets one layout.
        return (NewOnlineListItemBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131559527);
    }

    @Deprecated
    @NonNull
    public static NewOnlineListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToParent, @Nullable Object dataBindingComponent) {
        // When attachToParent is true the inflated tree is added to root. When it is false, root
        // only supplies layout params and the caller still has to attach the view.
        return (NewOnlineListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131559527, root, attachToParent, dataBindingComponent);
    }

    protected NewOnlineListItemBinding(Object c, View view, ConstraintLayout constraintLayout) {
        // Passing 0 means the base class watches no observable fields for this binding.
        super(c, view, 0);
        this.constraintLayout = constraintLayout;
    }

    @NonNull
    public static NewOnlineListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewOnlineListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object dataBindingComponent) {
        return (NewOnlineListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131559527, null, false, dataBindingComponent);
    }
}
