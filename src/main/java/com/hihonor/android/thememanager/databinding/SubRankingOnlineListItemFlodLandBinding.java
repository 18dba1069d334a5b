package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.BindingComponent;

/**
 * Same shape as SubRankingOnlineListItemBinding, but all factories here use their own, different
 * constant. Keep that constant consistent across every overload.
 */
public abstract class SubRankingOnlineListItemFlodLandBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    protected SubRankingOnlineListItemFlodLandBinding(BindingComponent bindingComponent, View view, ConstraintLayout constraintLayout) {
        // The local field count is 0, and no @Bindable variable is declared.
        super(view, 0, bindingComponent);
        this.constraintLayout = constraintLayout;
    }

    @NonNull
    public static SubRankingOnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubRankingOnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (SubRankingOnlineListItemFlodLandBinding) ViewDataBinding.m(layoutInflater, null, false, 2131559667, obj);
    }

    public static SubRankingOnlineListItemFlodLandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubRankingOnlineListItemFlodLandBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast throws ClassCastException if the returned binding is not this type.
        return (SubRankingOnlineListItemFlodLandBinding) ViewDataBinding.i(view, 2131559667, obj);
    }

    @NonNull
    public static SubRankingOnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubRankingOnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (SubRankingOnlineListItemFlodLandBinding) ViewDataBinding.m(layoutInflater, viewGroup, attachToParent, 2131559667, obj);
    }
}
