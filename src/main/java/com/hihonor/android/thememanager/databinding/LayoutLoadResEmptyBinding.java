/*
 * Binding for layout_load_res_empty that keeps the layout's empty-state LinearLayout, so callers
 * can show or hide that block without a lookup. Every bind and inflate overload passes
 * R.layout.layout_load_res_empty to ViewDataBinding. The overloads without a component argument
 * use DataBindingUtil's default component and delegate to the deprecated overloads that take one.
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

import com.hihonor.android.thememanager.R;

public abstract class LayoutLoadResEmptyBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout emptyLayout;

    protected LayoutLoadResEmptyBinding(Object bindingComponent, View view,
        LinearLayout linearLayout) {
        // 0 local fields means the base class tracks nothing observable, so the only state is the
        // reference to emptyLayout.
        super(bindingComponent, view, 0);
        this.emptyLayout = linearLayout;
    }

    public static LayoutLoadResEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLoadResEmptyBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutLoadResEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view instead of inflating, so the view should come from
        // layout_load_res_empty.
        return (LayoutLoadResEmptyBinding) ViewDataBinding.bind(component, view, R.layout.layout_load_res_empty);
    }

    @Deprecated
    @NonNull
    public static LayoutLoadResEmptyBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, viewGroup contributes only layout params and the caller must
        // add the root itself; with true, the tree is added to viewGroup.
        return (LayoutLoadResEmptyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_load_res_empty, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutLoadResEmptyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutLoadResEmptyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent means the root's layout_ attributes are not applied until the root is
        // attached somewhere.
        return (LayoutLoadResEmptyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_load_res_empty, null, false, component);
    }
}
