package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no view fields, so callers reach its content only through the root view.
 */
public abstract class HnSnackbarContentViewBinding extends ViewDataBinding {
    /**
     * Uses DataBindingUtil's default component and forwards to the deprecated bind.
     */
    public static HnSnackbarContentViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HnSnackbarContentViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HnSnackbarContentViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HnSnackbarContentViewBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast throws if the returned binding is not this type, so all three factories must
        // share this constant.
        return (HnSnackbarContentViewBinding) ViewDataBinding.bind(obj, view, 2131558784);
    }

    @Deprecated
    @NonNull
    public static HnSnackbarContentViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (HnSnackbarContentViewBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558784, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static HnSnackbarContentViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflated with no parent and without attaching.
        return (HnSnackbarContentViewBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558784, null, false, obj);
    }

    /**
     * Unlike the sibling bindings, this constructor is public, takes the local field count from
     * the caller, and types the component as a plain Object.
     */
    public HnSnackbarContentViewBinding(View view, int i, Object obj) {
        super(obj, view, i);
    }
}
