/*
 * Holds final references to a FrameLayout and a FlingControllableHwRecyclerview from one layout.
 * It has no model variable, so there is no setVm or getVm. Instances come from inflate, which
 * builds a tree through ViewDataBinding.inflateInternal, or from bind, which wraps an existing
 * root. The short overloads supply DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;

public abstract class FragmentRecommendBottomBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final FlingControllableHwRecyclerview recyclerView;

    protected FragmentRecommendBottomBinding(Object dataBindingComponent, View view, FrameLayout frameLayout2, FlingControllableHwRecyclerview flingControllableHwRecyclerview) {
        // 0 observed local fields, matching the absence of any bindable variable.
        super(dataBindingComponent, view, 0);
        this.frameLayout = frameLayout2;
        this.recyclerView = flingControllableHwRecyclerview;
    }

    public static FragmentRecommendBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRecommendBottomBinding bind(@NonNull View view, @Nullable Object component) {
        // This integer and the one in both inflateInternal calls must match for bind and inflate
        // to agree.
        return (FragmentRecommendBottomBinding) ViewDataBinding.bind(component, view, 2131558750);
    }

    @NonNull
    public static FragmentRecommendBottomBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Goes through the two-argument overload, so the root ends up detached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecommendBottomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Forwards the caller's parent and attachToRoot; with a null parent, LayoutInflater
        // ignores the flag.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRecommendBottomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentRecommendBottomBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558750, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentRecommendBottomBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Always inflates without a parent and without attaching.
        return (FragmentRecommendBottomBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558750, null, false, component);
    }
}
