/*
 * Holds a typed reference to the single HwButton of one layout and offers static factories that
 * either inflate that layout or attach to a view already inflated from it. The plain bind and
 * inflate overloads fill in DataBindingUtil's default component and forward to the deprecated
 * overloads, which pass the fixed layout resource ID to ViewDataBinding.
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

public abstract class FmNetErrorBinding extends ViewDataBinding {
    @NonNull
    public final HwButton button;

    protected FmNetErrorBinding(Object dataBindingComponent, View view, HwButton hwButton) {
        // Zero tells the base class that this binding observes no variables, so it reserves no
        // listener slots.
        super(dataBindingComponent, view, 0);
        this.button = hwButton;
    }

    public static FmNetErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FmNetErrorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmNetErrorBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view passed in must come from the layout with
        // this ID.
        return (FmNetErrorBinding) ViewDataBinding.bind(component, view, 2131558711);
    }

    @Deprecated
    @NonNull
    public static FmNetErrorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent, @Nullable Object component) {
        return (FmNetErrorBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558711, viewGroup, attachToParent, component);
    }

    @NonNull
    public static FmNetErrorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FmNetErrorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Passing no parent means the root's XML layout parameters are not resolved; the caller
        // must add the returned root to a container itself.
        return (FmNetErrorBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558711, null, false, component);
    }
}
