/*
 * Gives typed access to an update item layout whose exposed view is a RelativeLayout. Every
 * inflate call funnels into ViewDataBinding.inflateInternal and every bind call into
 * ViewDataBinding.bind, all with the same layout id. The overloads lacking a component fill it in
 * from DataBindingUtil.getDefaultComponent(). Instances come only from these factories, since the
 * class is abstract and its constructor is protected.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DetailsTopUpdateItemBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout updateItemRoot;

    /**
     * A local-field count of zero means nothing observable drives this view; updateItemRoot is
     * final and fixed at creation.
     */
    protected DetailsTopUpdateItemBinding(Object component, View root, RelativeLayout updateItemRoot) {
        super(component, root, 0);
        this.updateItemRoot = updateItemRoot;
    }

    @NonNull
    public static DetailsTopUpdateItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent, through the deprecated overload that
        // takes a component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailsTopUpdateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DetailsTopUpdateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        // attachToParent is handed to the inflater unchanged, so true makes container the root's
        // parent immediately.
        return (DetailsTopUpdateItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558638, container, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static DetailsTopUpdateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DetailsTopUpdateItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558638, (ViewGroup) null, false, component);
    }

    public static DetailsTopUpdateItemBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DetailsTopUpdateItemBinding bind(@NonNull View root, @Nullable Object component) {
        // The result of ViewDataBinding.bind is cast on the assumption that this layout id maps to
        // this type.
        return (DetailsTopUpdateItemBinding) ViewDataBinding.bind(component, root, 2131558638);
    }
}
