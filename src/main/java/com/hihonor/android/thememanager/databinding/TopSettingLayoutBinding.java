/*
 * Gives typed access to a data-bound layout whose only exposed view is the RelativeLayout z,
 * filled from the setting_layout constructor argument. The inflate and bind overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those call
 * ViewDataBinding with a fixed layout id and cast the result.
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

public abstract class TopSettingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout z;

    public static TopSettingLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TopSettingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the layout id maps to this binding type; otherwise a
        // ClassCastException is thrown.
        return (TopSettingLayoutBinding) ViewDataBinding.bind(component, view, 2131559724);
    }

    @Deprecated
    @NonNull
    public static TopSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated root is added to viewGroup; with false, viewGroup
        // only supplies layout params.
        return (TopSettingLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559724, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static TopSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TopSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (TopSettingLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559724, null, false, component);
    }

    protected TopSettingLayoutBinding(Object dataBindingComponent, View view, RelativeLayout setting_layout) {
        // A count of 0 means the base class tracks no observable local fields for this layout.
        super(dataBindingComponent, view, 0);
        this.z = setting_layout;
    }
}
