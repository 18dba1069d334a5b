/*
 * Abstract binding with the same shape as SubRankingOnlineListItemBinding, one ConstraintLayout
 * and no variables, but tied to a different layout id. The two classes are separate types, so one
 * cannot stand in for the other. Every inflate and bind overload here returns this type for its
 * own layout only, using the default binding component unless one is passed.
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

public abstract class SubRankingOnlineListItemFlodLandBinding extends ViewDataBinding {
    /**
     * Final and assigned once in the constructor, so it always points to the same widget for the
     * life of the binding.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    protected SubRankingOnlineListItemFlodLandBinding(Object bindingComponent, View view, ConstraintLayout constraintLayout) {
        // A local field count of zero means no observable objects are tracked for this item.
        super(bindingComponent, view, 0);
        this.constraintLayout = constraintLayout;
    }

    @NonNull
    public static SubRankingOnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubRankingOnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent means layout parameters declared on the root are not resolved against a
        // parent; callers that need them should use the overload that takes viewGroup.
        return (SubRankingOnlineListItemFlodLandBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559667, null, false, component);
    }

    public static SubRankingOnlineListItemFlodLandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubRankingOnlineListItemFlodLandBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from the layout with this id, because the library's
        // result is cast to this class.
        return (SubRankingOnlineListItemFlodLandBinding) ViewDataBinding.bind(component, view, 2131559667);
    }

    @NonNull
    public static SubRankingOnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Fetches the default component through DataBindingUtil and then delegates; this is the
        // non-deprecated way to inflate into a parent.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubRankingOnlineListItemFlodLandBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (SubRankingOnlineListItemFlodLandBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559667, viewGroup, attachToParent, component);
    }
}
