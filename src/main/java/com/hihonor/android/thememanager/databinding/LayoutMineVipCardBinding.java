/*
 * Offers static bind and inflate entry points for one layout but declares no view fields, so
 * callers get only the binding object and its root. The short overloads add
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads that take a component.
 * Those deprecated overloads make the ViewDataBinding calls with the layout id.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract; the library supplies the concrete subclass for the layout id, and the factories cast
 * it to this type.
 */
public abstract class LayoutMineVipCardBinding extends ViewDataBinding {
    public static LayoutMineVipCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineVipCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineVipCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id here and in both inflateInternal calls must be the same literal.
        return (LayoutMineVipCardBinding) ViewDataBinding.bind(component, view, 2131559299);
    }

    @Deprecated
    @NonNull
    public static LayoutMineVipCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMineVipCardBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559299, viewGroup, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root's layout params stay unresolved until the caller
     * attaches it.
     */
    @NonNull
    public static LayoutMineVipCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMineVipCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (LayoutMineVipCardBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559299, null, false, component);
    }

    /**
     * Public and takes the local field count as a parameter, so a subclass can report its own
     * observable fields. Its argument order (view, then count, then component) differs from
     * super's.
     */
    public LayoutMineVipCardBinding(View view, int localFieldCount, Object bindingComponent) {
        // This constructor passes view, localFieldCount and bindingComponent through unchanged,
        // while the field-holding bindings here always pass 0.
        super(bindingComponent, view, localFieldCount);
    }
}
