/*
 * Wraps a dialog layout whose only exposed child is a scroll view. After inflation or binding,
 * that scroll view is reachable through a final field. The overloads that omit the component
 * supply DataBindingUtil.getDefaultComponent() and delegate to the @Deprecated ones. Those call
 * ViewDataBinding with one layout id shared by every factory in the class.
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

public abstract class DialogRedeemTipsBinding extends ViewDataBinding {
    @NonNull
    public final HwScrollView scrollView;

    @NonNull
    public static DialogRedeemTipsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogRedeemTipsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Returns a detached root, since no parent is given and attachToParent is false.
        return (DialogRedeemTipsBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558663, null, false, component);
    }

    @NonNull
    public static DialogRedeemTipsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogRedeemTipsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true, the inflated root is added to viewGroup. When it is false,
        // viewGroup only supplies layout parameters. With a null viewGroup, neither happens.
        return (DialogRedeemTipsBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558663, viewGroup, attachToParent, component);
    }

    public static DialogRedeemTipsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRedeemTipsBinding bind(@NonNull View view, @Nullable Object component) {
        // Does not create views: view must already be the root of this layout.
        return (DialogRedeemTipsBinding) ViewDataBinding.bind(component, view, 2131558663);
    }

    protected DialogRedeemTipsBinding(Object component, View view, HwScrollView hwScrollView) {
        // A local field count of 0 tells ViewDataBinding that this binding tracks no observable
        // fields.
        super(component, view, 0);
        this.scrollView = hwScrollView;
    }
}
