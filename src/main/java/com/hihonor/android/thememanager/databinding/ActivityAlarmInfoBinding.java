/*
 * Exposes one TextView from its layout through a final field; bind and inflate pass one layout id
 * to ViewDataBinding and cast the result to this type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAlarmInfoBinding extends ViewDataBinding {
    /**
     * The platform TextView, not the HwTextView used by the other bindings, so only TextView
     * methods apply.
     */
    @NonNull
    public final TextView textView;

    public static ActivityAlarmInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAlarmInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAlarmInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The same layout id appears in both inflateInternal calls; all three must stay equal.
        return (ActivityAlarmInfoBinding) ViewDataBinding.bind(component, view, 2131558452);
    }

    @Deprecated
    @NonNull
    public static ActivityAlarmInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityAlarmInfoBinding) ViewDataBinding.inflateInternal(inflater, 2131558452, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAlarmInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Null root and attachToRoot false, so the caller attaches getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAlarmInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityAlarmInfoBinding) ViewDataBinding.inflateInternal(inflater, 2131558452, null, false, component);
    }

    protected ActivityAlarmInfoBinding(Object component, View root,
            TextView textView) {
        // 0 observable local fields; the constructor only stores the view.
        super(component, root, 0);
        this.textView = textView;
    }
}
