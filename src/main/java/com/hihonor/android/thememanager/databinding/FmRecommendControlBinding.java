/*
 * Wraps one layout whose single referenced view is the FragmentContainerView controlContainer,
 * into which a fragment can be placed by ID. Callers get an instance by inflating the layout or by
 * binding an existing root; the overloads without a component supply DataBindingUtil's default and
 * delegate to the deprecated overloads that name the layout resource ID.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FmRecommendControlBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView controlContainer;

    protected FmRecommendControlBinding(Object dataBindingComponent, View view,
        FragmentContainerView fragmentContainerView) {
        // No observed variables, so zero listener slots.
        super(dataBindingComponent, view, 0);
        this.controlContainer = fragmentContainerView;
    }

    public static FmRecommendControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FmRecommendControlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmRecommendControlBinding bind(@NonNull View view, @Nullable Object component) {
        // Only a view inflated from this layout yields this type, which the cast requires.
        return (FmRecommendControlBinding) ViewDataBinding.bind(component, view, 2131558717);
    }

    @Deprecated
    @NonNull
    public static FmRecommendControlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent, @Nullable Object component) {
        return (FmRecommendControlBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558717, viewGroup, attachToParent, component);
    }

    @NonNull
    public static FmRecommendControlBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FmRecommendControlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root and give it
        // layout parameters.
        return (FmRecommendControlBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558717, null, false, component);
    }
}
