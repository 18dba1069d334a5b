/*
 * Exposes the single button of a layout through a final field, available after inflate builds the
 * view tree or bind wraps an existing one. Every factory uses the same layout id.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;

public abstract class FmNetBinding extends ViewDataBinding {
    @NonNull
    public final HwButton button;

    @NonNull
    public static FmNetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FmNetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // No parent and no attaching, so the root comes back detached.
        return (FmNetBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558710, null, false, component);
    }

    @NonNull
    public static FmNetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FmNetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // With attachToParent true, the root is added to viewGroup. Otherwise viewGroup only
        // supplies layout parameters.
        return (FmNetBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558710, viewGroup, attachToParent, component);
    }

    public static FmNetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmNetBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated from this layout.
        return (FmNetBinding) ViewDataBinding.bind(component, view, 2131558710);
    }

    protected FmNetBinding(Object component, View view, HwButton hwButton) {
        // Zero observable local fields are tracked for this binding.
        super(component, view, 0);
        this.button = hwButton;
    }
}
