/*
 * Gives typed access to a data-bound layout with a single LinearLayout, z, set from the fav_menu
 * constructor argument. The overloads without a component argument look up
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Those call
 * ViewDataBinding with a fixed layout id and cast the result to this type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TopFavMenuBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout z;

    public static TopFavMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopFavMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TopFavMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id mapping to this binding type; any other type makes it
        // throw ClassCastException.
        return (TopFavMenuBinding) ViewDataBinding.bind(component, view, 2131559720);
    }

    @Deprecated
    @NonNull
    public static TopFavMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (TopFavMenuBinding) ViewDataBinding.inflateInternal(inflater, 2131559720, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static TopFavMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TopFavMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // inflate(inflater) reaches here with a null parent, so the root gets no layout params
        // from a parent and stays unattached.
        return (TopFavMenuBinding) ViewDataBinding.inflateInternal(inflater, 2131559720, null, false, component);
    }

    protected TopFavMenuBinding(Object dataBindingComponent, View view, LinearLayout fav_menu) {
        // A local field count of 0 means there are no observable local fields for the base class
        // to watch.
        super(dataBindingComponent, view, 0);
        this.z = fav_menu;
    }
}
