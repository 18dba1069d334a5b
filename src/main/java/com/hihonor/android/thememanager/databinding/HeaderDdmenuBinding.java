/*
 * Gives typed access to one layout's AppCompatSpinner, either by binding an already-inflated view
 * or by inflating anew. All entry points share one layout id and route through ViewDataBinding,
 * with the short overloads supplying the default component.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderDdmenuBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatSpinner spinner;

    /**
     * Works only on a view tree from this layout, since the layout id used further down is fixed.
     */
    public static HeaderDdmenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderDdmenuBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderDdmenuBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderDdmenuBinding bind(@NonNull View view, @Nullable Object component) {
        return (HeaderDdmenuBinding) ViewDataBinding.bind(component, view, 2131558775);
    }

    @Deprecated
    @NonNull
    public static HeaderDdmenuBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (HeaderDdmenuBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558775, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HeaderDdmenuBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (HeaderDdmenuBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558775, null, false, component);
    }

    /**
     * The spinner reference is final and set only here. The 0 passed to super means no observable
     * fields are tracked.
     */
    protected HeaderDdmenuBinding(Object dataBindingComponent, View view, AppCompatSpinner appCompatSpinner) {
        super(dataBindingComponent, view, 0);
        this.spinner = appCompatSpinner;
    }
}
