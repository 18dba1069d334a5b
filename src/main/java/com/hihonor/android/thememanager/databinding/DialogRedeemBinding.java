/*
 * Gives typed access to one dialog layout through static factories that either inflate it or bind
 * a view that already exists. Each overload without a component argument forwards to its
 * @Deprecated twin with DataBindingUtil.getDefaultComponent(), so the twins do the work. All of
 * them hand ViewDataBinding the same integer layout id and cast the binding it returns to this
 * type. The class declares no view fields of its own.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogRedeemBinding extends ViewDataBinding {
    @NonNull
    public static DialogRedeemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogRedeemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // With a null parent and attachToParent false, the root view is returned detached, and the
        // caller must add it to a hierarchy. The cast throws ClassCastException if the library
        // returns a binding of another type for this id.
        return (DialogRedeemBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558662, null, false, component);
    }

    @NonNull
    public static DialogRedeemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogRedeemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        return (DialogRedeemBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558662, viewGroup, attachToParent, component);
    }

    public static DialogRedeemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRedeemBinding bind(@NonNull View view, @Nullable Object component) {
        // Creates a binding over a view that was already inflated from this layout instead of
        // inflating a new one. The id must match the one the inflate methods use, or the cast
        // cannot succeed.
        return (DialogRedeemBinding) ViewDataBinding.bind(component, view, 2131558662);
    }

    /**
     * This constructor is public and takes the local field count from the caller rather than
     * fixing it at 0. It reorders its arguments to (component, view, count) for ViewDataBinding.
     */
    public DialogRedeemBinding(View view, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, view, localFieldCount);
    }
}
