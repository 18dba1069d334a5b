/*
 * Gives typed access to a layout holding a FrameLayout, a ThemeToolBar and a LinearLayoutCompat.
 * The non-deprecated bind and inflate overloads fill in DataBindingUtil's default component and
 * then delegate to the deprecated overloads. Those overloads pass one fixed layout id to
 * ViewDataBinding and cast the result. Because the class is abstract, the object returned is
 * whatever subclass the data binding mapper creates for that id, and that subclass supplies the
 * three views through the protected constructor.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;

public abstract class AcGoldCoinLightH5Binding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ThemeToolBar hwtoolbar;

    @NonNull
    public final LinearLayoutCompat linearLayout;

    public static AcGoldCoinLightH5Binding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcGoldCoinLightH5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcGoldCoinLightH5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AcGoldCoinLightH5Binding bind(@NonNull View root, @Nullable Object component) {
        // The cast succeeds only when the mapper returns this class for the id. The id must
        // therefore stay identical to the one used in both inflate overloads below.
        return (AcGoldCoinLightH5Binding) ViewDataBinding.bind(component, root, 2131558433);
    }

    @Deprecated
    @NonNull
    public static AcGoldCoinLightH5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object component) {
        return (AcGoldCoinLightH5Binding) ViewDataBinding.inflateInternal(inflater, 2131558433, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static AcGoldCoinLightH5Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and nothing is attached. Per LayoutInflater, the root's layout_
        // attributes then have no parent to build LayoutParams from, so callers that need them
        // should use the overload that takes a parent.
        return (AcGoldCoinLightH5Binding) ViewDataBinding.inflateInternal(inflater, 2131558433, null, false, component);
    }

    protected AcGoldCoinLightH5Binding(Object component, View root, FrameLayout frameLayout,
            ThemeToolBar hwtoolbar, LinearLayoutCompat linearLayout) {
        // Zero is the number of observed local fields, so this binding registers no observable
        // variables for change tracking.
        super(component, root, 0);
        this.frameLayout = frameLayout;
        this.hwtoolbar = hwtoolbar;
        this.linearLayout = linearLayout;
    }
}
