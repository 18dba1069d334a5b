/*
 * Binding for layout_mine_not_vip_card that declares no child view fields, so callers work only
 * with getRoot(). Each static overload binds an existing view or inflates the layout through
 * ViewDataBinding with R.layout.layout_mine_not_vip_card. The overloads without a component hand
 * DataBindingUtil's default component to the deprecated overloads that take it.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;

public abstract class LayoutMineNotVipCardBinding extends ViewDataBinding {
    /**
     * Takes view, count and component in that order, then reorders them for the base constructor,
     * which expects component, view and count.
     */
    public LayoutMineNotVipCardBinding(View view, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, view, localFieldCount);
    }

    public static LayoutMineNotVipCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineNotVipCardBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineNotVipCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing tree rather than inflating, so the view should come from
        // layout_mine_not_vip_card.
        return (LayoutMineNotVipCardBinding) ViewDataBinding.bind(component, view, R.layout.layout_mine_not_vip_card);
    }

    @Deprecated
    @NonNull
    public static LayoutMineNotVipCardBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the tree to viewGroup; attachToRoot false lets viewGroup provide
        // only the root's layout params.
        return (LayoutMineNotVipCardBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_mine_not_vip_card, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutMineNotVipCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMineNotVipCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent, so no parent-derived layout params apply until the root is
        // attached.
        return (LayoutMineNotVipCardBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_mine_not_vip_card, null, false, component);
    }
}
