/*
 * Gives typed access to one layout's translucent frame, fling-controllable recycler list and top
 * view, either by binding a view tree that already exists or by inflating a new one. Every public
 * entry point ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with the same layout
 * id, so the overloads differ only in the component and parent they supply.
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

public abstract class FragmentSynthesisBinding extends ViewDataBinding {
    @NonNull
    public final HnTransFrameLayout transFrameLayout;

    @NonNull
    public final FlingControllableHwRecyclerview recyclerView;

    @NonNull
    public final View blurTopView;

    /**
     * Delegates with DataBindingUtil.getDefaultComponent(), so callers that do not care about a
     * component use this overload.
     */
    public static FragmentSynthesisBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSynthesisBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the root stays detached and is not measured against any container until
     * the caller adds it.
     */
    @NonNull
    public static FragmentSynthesisBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSynthesisBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSynthesisBinding) ViewDataBinding.bind(component, view, 2131558756);
    }

    @Deprecated
    @NonNull
    public static FragmentSynthesisBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentSynthesisBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558756, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSynthesisBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FragmentSynthesisBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558756, null, false, component);
    }

    /**
     * Each view is stored once in a final field. The 0 given to super registers no observable
     * fields.
     */
    protected FragmentSynthesisBinding(Object dataBindingComponent, View view, HnTransFrameLayout hnTransFrameLayout, FlingControllableHwRecyclerview flingControllableHwRecyclerview, View blurTopView) {
        super(dataBindingComponent, view, 0);
        this.transFrameLayout = hnTransFrameLayout;
        this.recyclerView = flingControllableHwRecyclerview;
        this.blurTopView = blurTopView;
    }
}
