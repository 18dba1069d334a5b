/*
 * Wraps one layout whose only exposed view is a fling-controllable recycler list. Static factories
 * either inflate the layout or attach to a view already built from it. Overloads that take no
 * component supply DataBindingUtil's default component, which may be null, and defer to the
 * deprecated overloads, which call ViewDataBinding with a single fixed layout id.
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

public abstract class FragmentDesignerBinding extends ViewDataBinding {
    @NonNull
    public final FlingControllableHwRecyclerview recyclerView;

    public static FragmentDesignerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDesignerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDesignerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must have been inflated from the layout with this id, or the cast to
        // this type fails.
        return (FragmentDesignerBinding) ViewDataBinding.bind(component, view, 2131558734);
    }

    @Deprecated
    @NonNull
    public static FragmentDesignerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentDesignerBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558734, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static FragmentDesignerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDesignerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the caller must add the returned root
        // to a view group.
        return (FragmentDesignerBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558734, null, false, component);
    }

    protected FragmentDesignerBinding(Object dataBindingComponent, View view, FlingControllableHwRecyclerview flingControllableHwRecyclerview) {
        // Zero local fields are declared to the base class, so the recycler reference stored next
        // is the whole state.
        super(dataBindingComponent, view, 0);
        this.recyclerView = flingControllableHwRecyclerview;
    }
}
