package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.oi0;

/**
 * Binding with a single ConstraintLayout field, set once in the constructor and never reassigned.
 */
public abstract class GridItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Delegates with the default component, so this path and the deprecated one reach the same
     * factory call.
     */
    public static GridItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GridItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GridItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GridItemBinding bind(@NonNull View view, @Nullable Object obj) {
        // GridItemLocalBinding also exposes one ConstraintLayout but uses a different constant.
        // Pairing this class with that constant would make the cast throw.
        return (GridItemBinding) ViewDataBinding.i(view, 2131558768, obj);
    }

    @Deprecated
    @NonNull
    public static GridItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (GridItemBinding) ViewDataBinding.m(layoutInflater, viewGroup, z, 2131558768, obj);
    }

    @Deprecated
    @NonNull
    public static GridItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates detached: the parent is null and attach is false.
        return (GridItemBinding) ViewDataBinding.m(layoutInflater, null, false, 2131558768, obj);
    }

    protected GridItemBinding(oi0 dataBindingComponent, View view, ConstraintLayout constraintLayout2) {
        // Zero observable local fields are declared to ViewDataBinding.
        super(view, 0, dataBindingComponent);
        this.constraintLayout = constraintLayout2;
    }
}
