/*
 * Exposes a toolbar, a fragment container, a gradient blur container and a constraint layout from
 * one data binding layout. The static bind and inflate overloads pass one layout id to
 * ViewDataBinding and cast the result. Overloads without a component argument fill in
 * DataBindingUtil's default component.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;

/**
 * 优惠券页面布局
 */
public abstract class AcCouponBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final FragmentContainerView acCouponHost;

    @NonNull
    public final HnGradientBlurTopContainer gradientBlurContainer;

    @NonNull
    public final ThemeToolBar toolBar;

    @Deprecated
    public static AcCouponBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // This layout id must match the one in both inflateInternal calls, or bind and inflate
        // would refer to different layouts.
        return (AcCouponBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131558429);
    }

    @Deprecated
    @NonNull
    public static AcCouponBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                                          boolean attachToParent, @Nullable Object dataBindingComponent) {
        // When attachToParent is true the inflated root is added to viewGroup; when false,
        // viewGroup, if given, only supplies layout parameters.
        return (AcCouponBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558429, viewGroup, attachToParent, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static AcCouponBinding inflate(@NonNull LayoutInflater layoutInflater,
                                          @Nullable Object dataBindingComponent) {
        // With no parent, the root gets no layout parameters from one and is not attached.
        return (AcCouponBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558429, null, false, dataBindingComponent);
    }

    /**
     * Subclasses pass the four views in this parameter order, which differs from the field
     * declaration order.
     */
    protected AcCouponBinding(Object dataBindingComponent, View view, ThemeToolBar toolBar,
                              FragmentContainerView acCouponHost,
                              HnGradientBlurTopContainer gradientBlurContainer, ConstraintLayout constraintLayout) {
        // Zero is the local field count passed to ViewDataBinding, so this binding observes no
        // data fields.
        super(dataBindingComponent, view, 0);
        this.toolBar = toolBar;
        this.acCouponHost = acCouponHost;
        this.gradientBlurContainer = gradientBlurContainer;
        this.constraintLayout = constraintLayout;
    }

    @NonNull
    public static AcCouponBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The convenience overloads route to the deprecated ones, filling in DataBindingUtil's
        // default component.
        return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcCouponBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static AcCouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
