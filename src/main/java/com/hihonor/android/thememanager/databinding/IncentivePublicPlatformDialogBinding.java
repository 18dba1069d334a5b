/*
 * Binds a dialog layout whose only named child view is an HwScrollView, stored as scrollView. The
 * static factories come in pairs. Each variant without a component argument fetches
 * DataBindingUtil.getDefaultComponent() and calls its deprecated counterpart, which passes the
 * layout id to ViewDataBinding.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

public abstract class IncentivePublicPlatformDialogBinding extends ViewDataBinding {

    @NonNull
    public final HwScrollView scrollView;


    /**
     * Keeps the scroll view reference for the binding's life. The 0 local field count means no
     * observable fields are watched.
     */
    protected IncentivePublicPlatformDialogBinding(Object component, View view, HwScrollView scrollView2) {
        super(component, view, 0);
        this.scrollView = scrollView2;
    }

    public static IncentivePublicPlatformDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncentivePublicPlatformDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Produces a detached tree, because the component overload it calls inflates with a null
        // parent and no attaching.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncentivePublicPlatformDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view under the same layout id instead of inflating.
        return (IncentivePublicPlatformDialogBinding) ViewDataBinding.bind(component, view, 2131559215);
    }

    @NonNull
    public static IncentivePublicPlatformDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncentivePublicPlatformDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (IncentivePublicPlatformDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559215, null, false, component);
    }
    @Deprecated
    @NonNull
    public static IncentivePublicPlatformDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // The caller's viewGroup and attachToRoot pass through unchanged to the library.
        return (IncentivePublicPlatformDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559215, viewGroup, attachToRoot, component);
    }
}
