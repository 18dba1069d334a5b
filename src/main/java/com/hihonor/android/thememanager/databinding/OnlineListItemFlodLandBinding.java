/*
 * Gives typed access to the ConstraintLayout of the FlodLand variant of an online list item; there
 * is no view model. The overloads without a component pass DataBindingUtil.getDefaultComponent()
 * to the deprecated overloads. Those send one shared layout constant to ViewDataBinding and cast
 * the result to this class.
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

public abstract class OnlineListItemFlodLandBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    public static OnlineListItemFlodLandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OnlineListItemFlodLandBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // bind wraps a view that already exists. Its constant is the same as in the two
        // inflateInternal calls, so every factory uses one layout.
        return (OnlineListItemFlodLandBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131559558);
    }

    @Deprecated
    @NonNull
    public static OnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToParent, @Nullable Object dataBindingComponent) {
        // Same as the three-argument inflate, but the caller chooses the component object, and
        // null is accepted.
        return (OnlineListItemFlodLandBinding) ViewDataBinding.inflateInternal(inflater, 2131559558, root, attachToParent, dataBindingComponent);
    }

    protected OnlineListItemFlodLandBinding(Object c, View view, ConstraintLayout constraintLayout) {
        // The protected constructor tells the base class to track no observable fields and stores
        // constraintLayout in a final field.
        super(c, view, 0);
        this.constraintLayout = constraintLayout;
    }

    @NonNull
    public static OnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object dataBindingComponent) {
        // Inflates detached, with a null root and no attachment. The returned view has no parent
        // layout params until the caller places it.
        return (OnlineListItemFlodLandBinding) ViewDataBinding.inflateInternal(inflater, 2131559558, null, false, dataBindingComponent);
    }
}
