/*
 * Binds the magic_baby_item layout and exposes its ConstraintLayout as container. Callers get an
 * instance through the static methods, which come in pairs. Each short overload supplies
 * DataBindingUtil's default component and delegates to a deprecated overload that takes an
 * explicit component. That overload calls inflateInternal or ViewDataBinding.bind with this layout
 * id.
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

import com.hihonor.android.thememanager.R;

public abstract class MagicBabyItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;

    protected MagicBabyItemBinding(Object dataBindingComponent, View root, ConstraintLayout container) {
        super(dataBindingComponent, root, 0);
        this.container = container;
    }

    @NonNull
    public static MagicBabyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MagicBabyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach set to false, the root comes back detached, so the caller
        // must add it to a container itself.
        return (MagicBabyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.magic_baby_item, null, false, component);
    }

    @NonNull
    public static MagicBabyItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MagicBabyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed on as the attach flag. When it is true and viewGroup is non-null,
        // the inflated root is added to viewGroup.
        return (MagicBabyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.magic_baby_item, viewGroup, attachToRoot, component);
    }

    public static MagicBabyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MagicBabyItemBinding bind(@NonNull View view, @Nullable Object component) {
        // bind wraps a view that already exists instead of inflating one; if the runtime returns
        // an object of another binding class, this cast throws ClassCastException.
        return (MagicBabyItemBinding) ViewDataBinding.bind(component, view, R.layout.magic_baby_item);
    }
}
