/*
 * Wraps a payment reminder dialog layout and exposes its HwCheckBox. All inflate overloads end in
 * ViewDataBinding.inflateInternal and both bind overloads end in ViewDataBinding.bind, with one
 * layout id. Where no component is given, DataBindingUtil.getDefaultComponent() supplies it. The
 * binding observes no data, so reading and setting the checkbox state is left to the caller.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

public abstract class DialogPayResRemindBinding extends ViewDataBinding {
    @NonNull
    public final HwCheckBox remindCheckBox;

    /**
     * The zero count means the superclass watches no observable fields; remindCheckBox is set once
     * and is final.
     */
    protected DialogPayResRemindBinding(Object component, View root, HwCheckBox remindCheckBox) {
        super(component, root, 0);
        this.remindCheckBox = remindCheckBox;
    }

    @NonNull
    public static DialogPayResRemindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPayResRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // This overload reaches the deprecated one that takes a component, passing attachToParent
        // through to the inflater unchanged.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogPayResRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        return (DialogPayResRemindBinding) ViewDataBinding.inflateInternal(inflater, 2131558659, container, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static DialogPayResRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with no attachment yields a detached root.
        return (DialogPayResRemindBinding) ViewDataBinding.inflateInternal(inflater, 2131558659, (ViewGroup) null, false, component);
    }

    public static DialogPayResRemindBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPayResRemindBinding bind(@NonNull View root, @Nullable Object component) {
        // The cast relies on the library resolving this layout id to this binding type; roots from
        // other layouts will not produce it.
        return (DialogPayResRemindBinding) ViewDataBinding.bind(component, root, 2131558659);
    }
}
