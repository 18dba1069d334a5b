/*
 * Gives typed access to a data-bound layout that declares no view fields, so the only view it
 * hands out is the root from the base class. Its static inflate and bind overloads send one fixed
 * layout id to ViewDataBinding. They supply DataBindingUtil's default component when none is
 * passed.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TopMoreLayoutBinding extends ViewDataBinding {
    public static TopMoreLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopMoreLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TopMoreLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Same path as the one-argument bind, but with the caller's component. The cast throws
        // ClassCastException if that layout id yields another binding type.
        return (TopMoreLayoutBinding) ViewDataBinding.bind(component, view, 2131559721);
    }

    @Deprecated
    @NonNull
    public static TopMoreLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (TopMoreLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559721, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static TopMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TopMoreLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the caller must attach the returned
        // root itself.
        return (TopMoreLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559721, null, false, component);
    }

    /**
     * Unlike its siblings, this constructor is public and takes the local field count and
     * component from the caller, rather than fixing the count at 0.
     */
    public TopMoreLayoutBinding(View view, int localFieldCount, Object bindingComponent) {
        // The parameter order differs from the base constructor: the view is first here but second
        // in super. The count moves from second to third, and the component moves from third to
        // first.
        super(bindingComponent, view, localFieldCount);
    }
}
