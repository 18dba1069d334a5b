package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import unnamed.BindingComponent;

public abstract class FmRecommendControlBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView controlContainer;

    protected FmRecommendControlBinding(BindingComponent dataBindingComponent, View view,
        FragmentContainerView fragmentContainerView) {
        super(view, 0, dataBindingComponent);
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
    public static FmRecommendControlBinding bind(@NonNull View view, @Nullable Object obj) {
        return (FmRecommendControlBinding) ViewDataBinding.i(view, 2131558717, obj);
    }

    @Deprecated
    @NonNull
    public static FmRecommendControlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent, @Nullable Object obj) {
        return (FmRecommendControlBinding) ViewDataBinding.m(layoutInflater, viewGroup, attachToParent, 2131558717, obj);
    }

    @NonNull
    public static FmRecommendControlBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FmRecommendControlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (FmRecommendControlBinding) ViewDataBinding.m(layoutInflater, null, false, 2131558717, obj);
    }
}
