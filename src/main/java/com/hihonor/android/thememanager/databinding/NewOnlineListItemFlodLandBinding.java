/*
 * Gives typed access to the ConstraintLayout of the FlodLand variant of an online list item; there
 * is no view model. The short bind and inflate overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those call ViewDataBinding
 * with one shared layout constant and cast the returned binding to this class.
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

public abstract class NewOnlineListItemFlodLandBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    public static NewOnlineListItemFlodLandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewOnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewOnlineListItemFlodLandBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // The view passed in must already be inflated, since bind attaches to it and does not
        // create views. The constant is the same one used by both inflate paths below.
        return (NewOnlineListItemFlodLandBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131559528);
    }

    @Deprecated
    @NonNull
    public static NewOnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToParent, @Nullable Object dataBindingComponent) {
        // Same inflation path as the overload without a component, except that the caller picks
        // the component object, which may be null.
        return (NewOnlineListItemFlodLandBinding) ViewDataBinding.inflateInternal(inflater, 2131559528, root, attachToParent, dataBindingComponent);
    }

    protected NewOnlineListItemFlodLandBinding(Object c, View view,
                                               ConstraintLayout constraintLayout) {
        // The constructor is protected, so instances come only from the static factories. Zero
        // observable fields are registered with the base class, and constraintLayout is fixed for
        // the binding's lifetime.
        super(c, view, 0);
        this.constraintLayout = constraintLayout;
    }

    @NonNull
    public static NewOnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewOnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object dataBindingComponent) {
        // The root is fixed to null and attachToParent to false, so the caller decides where the
        // returned view goes.
        return (NewOnlineListItemFlodLandBinding) ViewDataBinding.inflateInternal(inflater, 2131559528, null, false, dataBindingComponent);
    }
}
