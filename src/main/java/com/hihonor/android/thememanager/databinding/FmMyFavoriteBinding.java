package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

import unnamed.DataBindingComponent;

/**
 * Two views: a frame layout and a recycler view. All factories share id 2131558709.
 */
public abstract class FmMyFavoriteBinding extends ViewDataBinding {
    @NonNull
    public final HnTransFrameLayout frameLayout;
    @NonNull
    public final FlingControllableHwRecyclerview recyclerView;

    @NonNull
    public static FmMyFavoriteBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FmMyFavoriteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (FmMyFavoriteBinding) ViewDataBinding.m(layoutInflater, null, false, 2131558709, obj);
    }

    @NonNull
    public static FmMyFavoriteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FmMyFavoriteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object obj) {
        // Parent and attach flag are forwarded unchanged. The cast fails if the call yields
        // another binding type.
        return (FmMyFavoriteBinding) ViewDataBinding.m(layoutInflater, viewGroup, attachToParent, 2131558709, obj);
    }

    public static FmMyFavoriteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmMyFavoriteBinding bind(@NonNull View view, @Nullable Object obj) {
        return (FmMyFavoriteBinding) ViewDataBinding.i(view, 2131558709, obj);
    }

    /**
     * The parameter types differ, so swapping the two arguments does not compile.
     */
    protected FmMyFavoriteBinding(DataBindingComponent component, View view, HnTransFrameLayout hnTransFrameLayout,
            FlingControllableHwRecyclerview flingControllableHwRecyclerview) {
        // A local field count of 0: no observable fields are tracked. Both views are stored as
        // given.
        super(view, 0, component);
        this.frameLayout = hnTransFrameLayout;
        this.recyclerView = flingControllableHwRecyclerview;
    }
}
