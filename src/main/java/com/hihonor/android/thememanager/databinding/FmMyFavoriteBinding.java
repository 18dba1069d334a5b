/*
 * Holds references to a frame layout and a fling-controllable recycler view, both stored once by
 * the constructor. The inflate overloads create the layout, and bind wraps an existing view. All
 * of them reach ViewDataBinding with one shared layout id. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent().
 */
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
    public static FmMyFavoriteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Detached inflation, so the caller must place the returned root itself.
        return (FmMyFavoriteBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558709, null, false, component);
    }

    @NonNull
    public static FmMyFavoriteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FmMyFavoriteBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // attachToParent true adds the root to viewGroup. False uses viewGroup, if not null, only
        // for layout parameters.
        return (FmMyFavoriteBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558709, viewGroup, attachToParent, component);
    }

    public static FmMyFavoriteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmMyFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view of this layout. This is the path to use when the views were
        // already inflated elsewhere.
        return (FmMyFavoriteBinding) ViewDataBinding.bind(component, view, 2131558709);
    }

    protected FmMyFavoriteBinding(Object component, View view, HnTransFrameLayout hnTransFrameLayout,
            FlingControllableHwRecyclerview flingControllableHwRecyclerview) {
        // Passes 0 local fields, so no observable fields are tracked. The two distinct view types
        // are then stored as given.
        super(component, view, 0);
        this.frameLayout = hnTransFrameLayout;
        this.recyclerView = flingControllableHwRecyclerview;
    }
}
