/*
 * Binds R.layout.mt_dialog_dialog to a typed object whose only view is a MateDialogView. Each
 * factory method passes this layout id and a DataBindingComponent to ViewDataBinding. The result
 * is cast to this class, and the component is DataBindingUtil's default unless a deprecated
 * overload supplies one.
 */
package com.hihonor.android.magicui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.android.magicui.view.MateDialogView;


/**
 * Typed holder for R.layout.mt_dialog_dialog, whose only field is a MateDialogView.
 */
public abstract class MtDialogDialogBinding extends ViewDataBinding {
    /**
     * Typed as MateDialogView so its own methods are reachable without a cast; final and set once
     * in the constructor.
     */
    @NonNull
    public final MateDialogView dialogView;

    /**
     * For a view inflated from mt_dialog_dialog; the default component is looked up when this
     * runs.
     */
    public static MtDialogDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The boolean follows LayoutInflater: true adds the root to viewGroup, false only uses
     * viewGroup for layout params.
     */
    @NonNull
    public static MtDialogDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtDialogDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is unchecked; any other binding class here raises ClassCastException.
        return (MtDialogDialogBinding) ViewDataBinding.bind(component, view, R.layout.mt_dialog_dialog);
    }

    @Deprecated
    @NonNull
    public static MtDialogDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // Deprecated because it takes an explicit component; calls to it give deprecation
        // warnings.
        return (MtDialogDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_dialog_dialog, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtDialogDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, leaving the root detached for the caller to place.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtDialogDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Equivalent to the four-argument overload with a null parent and attachToParent false.
        return (MtDialogDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_dialog_dialog, null, false, component);
    }

    protected MtDialogDialogBinding(Object dataBindingComponent, View view,
            MateDialogView mateDialogView) {
        // Zero local observable fields are registered.
        super(dataBindingComponent, view, 0);
        this.dialogView = mateDialogView;
    }
}
