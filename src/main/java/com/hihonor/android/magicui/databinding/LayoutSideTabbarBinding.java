/*
 * Gives typed access to the FrameLayout and RelativeLayout inside R.layout.layout_side_tabbar.
 * Callers use bind for an existing view or inflate for a new one. Both routes pass a
 * DataBindingComponent to ViewDataBinding and cast what comes back to this class. The component is
 * the default unless a deprecated overload is called with another.
 */
package com.hihonor.android.magicui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;


/**
 * Typed holder for R.layout.layout_side_tabbar, exposing a FrameLayout and a RelativeLayout.
 */
public abstract class LayoutSideTabbarBinding extends ViewDataBinding {
    /**
     * Public and final, so outside code can add children or change visibility but cannot swap the
     * view this binding points at.
     */
    @NonNull
    public final FrameLayout tabbarFrame;
    /**
     * Second view of the layout, assigned in the constructor right after tabbarFrame.
     */
    @NonNull
    public final RelativeLayout tabbarLayout;

    /**
     * Only valid for a view inflated from layout_side_tabbar; binding an unrelated view does not
     * create these fields.
     */
    public static LayoutSideTabbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Forwards to the deprecated four-argument overload with the default component, keeping one
     * code path for inflation.
     */
    @NonNull
    public static LayoutSideTabbarBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSideTabbarBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id so ViewDataBinding can pick the binding class for it; the unchecked
        // cast then narrows the result.
        return (LayoutSideTabbarBinding) ViewDataBinding.bind(component, view, R.layout.layout_side_tabbar);
    }

    @Deprecated
    @NonNull
    public static LayoutSideTabbarBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // attachToParent follows LayoutInflater rules: true adds the root to viewGroup, false only
        // borrows its layout params.
        return (LayoutSideTabbarBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_side_tabbar, viewGroup, attachToParent, component);
    }

    @NonNull
    public static LayoutSideTabbarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience for inflating without any parent, with the root left detached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSideTabbarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Hard-codes a null parent and false for attaching.
        return (LayoutSideTabbarBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_side_tabbar, null, false, component);
    }

    protected LayoutSideTabbarBinding(Object dataBindingComponent, View view, FrameLayout frameLayout,
            RelativeLayout relativeLayout) {
        // Zero means no observable fields are tracked by the base class.
        super(dataBindingComponent, view, 0);
        // Constructor argument order fixes which view lands in which field; the FrameLayout comes
        // first.
        this.tabbarFrame = frameLayout;
        this.tabbarLayout = relativeLayout;
    }
}
