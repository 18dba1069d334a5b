/*
 * Gives typed access to a data-bound layout holding two RelativeLayouts, two plain Views and a
 * ToolBarGroupLayout. It has the same five-part shape as ToolbarLayoutBinding, but with
 * RelativeLayout containers and the group layout stored in D. The static inflate and bind
 * overloads route to ViewDataBinding with a single layout id, defaulting the component through
 * DataBindingUtil when it is left out.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.entity.ToolBarGroupLayout;

public abstract class ToolbarLayoutPortBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout A;
    @NonNull
    public final View B;
    @NonNull
    public final View C;
    /**
     * Comes last in the constructor, after the two Views that fill B and C.
     */
    @NonNull
    public final ToolBarGroupLayout D;
    @NonNull
    public final RelativeLayout z;

    public static ToolbarLayoutPortBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarLayoutPortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarLayoutPortBinding bind(@NonNull View view, @Nullable Object component) {
        return (ToolbarLayoutPortBinding) ViewDataBinding.bind(component, view, 2131559716);
    }

    @Deprecated
    @NonNull
    public static ToolbarLayoutPortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // Passing a parent with attachToRoot false lets the inflater take layout params from that
        // parent without adding the root to it.
        return (ToolbarLayoutPortBinding) ViewDataBinding.inflateInternal(inflater, 2131559716, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ToolbarLayoutPortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ToolbarLayoutPortBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ToolbarLayoutPortBinding) ViewDataBinding.inflateInternal(inflater, 2131559716, null, false, component);
    }

    protected ToolbarLayoutPortBinding(Object dataBindingComponent, View view, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, View view2, View view3, ToolBarGroupLayout toolBarGroupLayout) {
        // A count of 0 means the base class tracks no observable local fields for this layout.
        super(dataBindingComponent, view, 0);
        // relativeLayout goes to z and relativeLayout2 goes to A. Because both share a type, their
        // order in the call decides which field gets which view.
        this.z = relativeLayout;
        this.A = relativeLayout2;
        this.B = view2;
        this.C = view3;
        this.D = toolBarGroupLayout;
    }
}
