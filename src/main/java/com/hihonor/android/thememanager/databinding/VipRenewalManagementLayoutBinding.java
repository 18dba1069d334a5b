/*
 * Gives typed access to a screen made of a transparent pattern container, a toolbar, a
 * RecyclerView and blur containers at top and bottom. The bottom container is itself another
 * binding rather than a view. The protected constructor stores these references once, and there is
 * no view model. Callers create it through the static inflate or bind overloads, which all reach
 * ViewDataBinding with one layout id and cast the result to this abstract type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;

/**
 * VipRenewalManagementLayoutBinding
 *
 */
public abstract class VipRenewalManagementLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HnGradientBlurTopContainer blurTopContainer;

    /**
     * Only the list view is exposed; no adapter or layout manager is set anywhere in this class.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final HnTransparentPattern transparentPattern;

    @NonNull
    public final ThemeToolBar toolBar;

    /**
     * Holds the binding of an included layout, not a view, so its views are reached through that
     * binding's own fields.
     */
    @NonNull
    public final ThemeBlurBottomContainerBinding blurBottomContainer;

    /**
     * The nested binding comes first after root, before any plain view, and a subclass must keep
     * this order.
     */
    protected VipRenewalManagementLayoutBinding(Object bindingComponent, View root,
                                                ThemeBlurBottomContainerBinding blurBottomContainer,
                                                HnTransparentPattern transparentPattern,
                                                ThemeToolBar toolBar, RecyclerView recyclerView,
                                                HnGradientBlurTopContainer blurTopContainer) {
        // Passes 1 local field where the sibling bindings pass 0, reserving one slot in
        // ViewDataBinding. The nested binding is the only member here that is not a View.
        super(bindingComponent, root, 1);
        this.blurBottomContainer = blurBottomContainer;
        this.transparentPattern = transparentPattern;
        this.toolBar = toolBar;
        this.recyclerView = recyclerView;
        this.blurTopContainer = blurTopContainer;
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @return VipRenewalManagementLayoutBinding
     *
     */
    @NonNull
    public static VipRenewalManagementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Takes the default component, then calls the deprecated overload, so there is a single
        // inflation path.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param root root
     * @return VipRenewalManagementLayoutBinding
     *
     */
    @Deprecated
    @NonNull
    public static VipRenewalManagementLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object root) {
        // A null parent and attach false give a detached root that the caller must add to a
        // parent. Here root is the binding component.
        return (VipRenewalManagementLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559756, null, false, root);
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b boolean
     * @return VipRenewalManagementLayoutBinding
     *
     */
    @NonNull
    public static VipRenewalManagementLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup container, boolean b) {
        // Forwards container and the attach flag b unchanged.
        return inflate(inflater, container, b, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b boolean b
     * @param root root
     * @return VipRenewalManagementLayoutBinding
     *
     */
    @Deprecated
    @NonNull
    public static VipRenewalManagementLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup container, boolean b,
                                                            @Nullable Object root) {
        // Uses the same id as every other call in this class; the cast depends on the runtime
        // producing a subclass of this type for it.
        return (VipRenewalManagementLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559756, container, b, root);
    }

    /**
     * bind
     * @param view View
     * @return VipRenewalManagementLayoutBinding
     *
     */
    public static VipRenewalManagementLayoutBinding bind(@NonNull View view) {
        // Wraps an existing view from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     * @param view View
     * @param root root
     * @return VipRenewalManagementLayoutBinding
     *
     */
    @Deprecated
    public static VipRenewalManagementLayoutBinding bind(@NonNull View view, @Nullable Object root) {
        // The argument named root is the binding component, and view is the already inflated root
        // being wrapped.
        return (VipRenewalManagementLayoutBinding) ViewDataBinding.bind(root, view, 2131559756);
    }
}
