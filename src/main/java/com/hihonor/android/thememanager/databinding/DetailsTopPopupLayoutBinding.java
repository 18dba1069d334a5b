/*
 * Wraps a popup layout with no named views, carrying only its root and component. The inflate
 * overloads reach ViewDataBinding.inflateInternal and the bind overloads reach
 * ViewDataBinding.bind, using one layout id throughout. The component-free variants take
 * DataBindingUtil.getDefaultComponent() and then delegate. The public constructor reorders its
 * arguments for the superclass and passes the caller's local-field count through unchanged.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DetailsTopPopupLayoutBinding extends ViewDataBinding {
    /**
     * The superclass takes component first and root second, so the arguments are rearranged here;
     * the count is not forced to zero as it is in the bindings that hold views.
     */
    public DetailsTopPopupLayoutBinding(View root, int localFieldCount, Object component) {
        super(component, root, localFieldCount);
    }

    @NonNull
    public static DetailsTopPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailsTopPopupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // The default component used here may be null when the app has set none.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DetailsTopPopupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        return (DetailsTopPopupLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131558637, container, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static DetailsTopPopupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A detached root is returned because no parent is given and attachToParent is false.
        return (DetailsTopPopupLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131558637, (ViewGroup) null, false, component);
    }

    public static DetailsTopPopupLayoutBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DetailsTopPopupLayoutBinding bind(@NonNull View root, @Nullable Object component) {
        // Any root not inflated from this layout id will not produce this binding type.
        return (DetailsTopPopupLayoutBinding) ViewDataBinding.bind(component, root, 2131558637);
    }
}
