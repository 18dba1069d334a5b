/*
 * Wraps the views of R.layout.layout_side_tab_item in a typed object with one LinearLayout field.
 * The two non-deprecated factories only add DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated overloads. Those call ViewDataBinding with this layout id and cast the result to
 * this class.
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
 * Typed holder for the views of R.layout.layout_side_tab_item. It is abstract, so instances come
 * only from a concrete subclass reached through bind or inflate.
 */
public abstract class LayoutSideTabItemBinding extends ViewDataBinding {
    /**
     * Final and set only by the constructor, so a binding keeps the same LinearLayout for its
     * whole life; callers read it directly instead of searching the root view.
     */
    @NonNull
    public final LinearLayout tabItemLayout;

    /**
     * For a view already inflated from this layout; the component passed on is whatever
     * DataBindingUtil currently holds as default, which may be null.
     */
    public static LayoutSideTabItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true the new root is added to viewGroup; with false a non-null viewGroup
     * still supplies layout params while the caller adds the view later.
     */
    @NonNull
    public static LayoutSideTabItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSideTabItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is unchecked, so if ViewDataBinding returns a binding of another class for this
        // view the call fails with ClassCastException.
        return (LayoutSideTabItemBinding) ViewDataBinding.bind(component, view, R.layout.layout_side_tab_item);
    }

    @Deprecated
    @NonNull
    public static LayoutSideTabItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (LayoutSideTabItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_side_tab_item, viewGroup, attachToParent, component);
    }

    /**
     * Inflates with no parent, so the root comes back detached and its XML layout params are not
     * resolved against any container.
     */
    @NonNull
    public static LayoutSideTabItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSideTabItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Same as the four-argument overload called with a null parent and attachToParent false.
        return (LayoutSideTabItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_side_tab_item, null, false, component);
    }

    protected LayoutSideTabItemBinding(Object dataBindingComponent, View view,
            LinearLayout linearLayout) {
        // The 0 tells ViewDataBinding this binding observes no local fields, so no observer slots
        // are reserved.
        super(dataBindingComponent, view, 0);
        this.tabItemLayout = linearLayout;
    }
}
