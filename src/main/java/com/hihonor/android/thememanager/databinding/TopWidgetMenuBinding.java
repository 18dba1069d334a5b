/*
 * Gives typed access to a data-bound layout exposing one LinearLayout, z. Its constructor
 * parameter is named fav_menu, the same as in TopFavMenuBinding, though the two classes pass
 * different layout id constants. The static overloads forward to ViewDataBinding.bind or
 * inflateInternal with that id, supplying DataBindingUtil's default component when the caller
 * gives none.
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

public abstract class TopWidgetMenuBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout z;

    public static TopWidgetMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopWidgetMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TopWidgetMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on this layout id producing this binding type; a different type throws
        // ClassCastException.
        return (TopWidgetMenuBinding) ViewDataBinding.bind(component, view, 2131559725);
    }

    @Deprecated
    @NonNull
    public static TopWidgetMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (TopWidgetMenuBinding) ViewDataBinding.inflateInternal(inflater, 2131559725, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static TopWidgetMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TopWidgetMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // inflate(inflater) reaches here with a null parent and attachToRoot false, so the root is
        // returned unattached.
        return (TopWidgetMenuBinding) ViewDataBinding.inflateInternal(inflater, 2131559725, null, false, component);
    }

    protected TopWidgetMenuBinding(Object dataBindingComponent, View view, LinearLayout fav_menu) {
        // A count of 0 means there are no observable local fields for the base class to observe.
        super(dataBindingComponent, view, 0);
        this.z = fav_menu;
    }
}
