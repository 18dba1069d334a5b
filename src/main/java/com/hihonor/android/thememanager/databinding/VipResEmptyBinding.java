package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * VipResEmptyBinding
 *
 */
public abstract class VipResEmptyBinding extends ViewDataBinding {
    /**
     * This is the only field. It is final and non-null and is set once in the constructor.
     */
    @NonNull
    public final LinearLayout emptyContainer;

    /**
     * VipResEmptyBinding
     * @param bindingComponent binding component
     * @param root View
     * @param emptyContainer LinearLayout
     *
     */
    protected VipResEmptyBinding(Object bindingComponent, View root, LinearLayout emptyContainer) {
        // A local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.emptyContainer = emptyContainer;
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @return VipResEmptyBinding
     *
     */
    @NonNull
    public static VipResEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // It delegates with the default component, which the next overload receives as root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param root root
     * @return VipResEmptyBinding
     *
     */
    @Deprecated
    @NonNull
    public static VipResEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable Object root) {
        // It passes a null container and false. The number must match the other inflate and bind
        // overloads.
        return (VipResEmptyBinding) ViewDataBinding.inflateInternal(inflater, 2131559757, null, false, root);
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b boolean
     * @return VipResEmptyBinding
     *
     */
    @NonNull
    public static VipResEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup container, boolean b) {
        // The container may be null, and b is forwarded as given.
        return inflate(inflater, container, b, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @param root root
     * @return VipResEmptyBinding
     *
     */
    @Deprecated
    @NonNull
    public static VipResEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup container, boolean b,
                                             @Nullable Object root) {
        return (VipResEmptyBinding) ViewDataBinding.inflateInternal(inflater, 2131559757, container, b, root);
    }

    /**
     * bind
     * @param view View
     * @return VipResEmptyBinding
     *
     */
    public static VipResEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     * @param view View
     * @param root root
     * @return VipResEmptyBinding
     *
     */
    @Deprecated
    public static VipResEmptyBinding bind(@NonNull View view, @Nullable Object root) {
        // A number leading to another binding type makes this cast throw ClassCastException.
        return (VipResEmptyBinding) ViewDataBinding.bind(root, view, 2131559757);
    }
}
