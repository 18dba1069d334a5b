/*
 * Binds R.layout.layout_side_tab_item_new to a typed object exposing its single LinearLayout.
 * Every factory ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with this layout
 * id. The public shortcuts differ from the deprecated overloads only in using the default
 * DataBindingComponent.
 */
package com.hihonor.android.magicui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;


/**
 * Typed holder for R.layout.layout_side_tab_item_new. It is kept apart from
 * LayoutSideTabItemBinding, so the two are not interchangeable even though each holds a single
 * LinearLayout.
 */
public abstract class LayoutSideTabItemNewBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor; holding this reference avoids a findViewById lookup each
     * time the layout is touched.
     */
    @NonNull
    public final LinearLayout tabItemNewLayout;

    /**
     * Expects a root view that came from layout_side_tab_item_new; the default component is looked
     * up at call time, so changing it later does not affect bindings already made.
     */
    public static LayoutSideTabItemNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing a parent with attachToParent false suits adapters, which must not attach the row
     * themselves but need the parent's layout params.
     */
    @NonNull
    public static LayoutSideTabItemNewBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSideTabItemNewBinding bind(@NonNull View view, @Nullable Object component) {
        // Deprecated overloads let a caller supply its own component; the result is cast without a
        // check.
        return (LayoutSideTabItemNewBinding) ViewDataBinding.bind(component, view, R.layout.layout_side_tab_item_new);
    }

    @Deprecated
    @NonNull
    public static LayoutSideTabItemNewBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // Delegates to inflateInternal, which inflates this layout and returns the binding for its
        // root.
        return (LayoutSideTabItemNewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_side_tab_item_new, viewGroup, attachToParent, component);
    }

    @NonNull
    public static LayoutSideTabItemNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the caller must attach the returned root view itself.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSideTabItemNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (LayoutSideTabItemNewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_side_tab_item_new, null, false, component);
    }

    protected LayoutSideTabItemNewBinding(Object dataBindingComponent, View view,
            LinearLayout linearLayout) {
        // Zero observed local fields, so no change listeners are registered.
        super(dataBindingComponent, view, 0);
        this.tabItemNewLayout = linearLayout;
    }
}
