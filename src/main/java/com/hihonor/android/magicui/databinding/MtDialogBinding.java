/*
 * Wraps R.layout.mt_dialog in a typed binding with two HwImageView fields. The short factories
 * fill in the default DataBindingComponent and forward to the deprecated overloads. Those call
 * ViewDataBinding with this layout id and cast the result.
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
import com.hihonor.uikit.hwimageview.widget.HwImageView;


/**
 * Typed holder for R.layout.mt_dialog, holding two HwImageView fields.
 */
public abstract class MtDialogBinding extends ViewDataBinding {
    /**
     * Final reference set by the constructor; it never changes for a given binding.
     */
    @NonNull
    public final HwImageView dialogIcon;
    /**
     * Same type as dialogIcon, so only constructor argument position tells the two apart.
     */
    @NonNull
    public final HwImageView dialogImage;

    /**
     * Binds a view already inflated from mt_dialog; the default component may be null.
     */
    public static MtDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent and attachToParent false, the root gets the parent's layout params but is not
     * added to it.
     */
    @NonNull
    public static MtDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Unchecked cast of the binding that ViewDataBinding returns for this layout id.
        return (MtDialogBinding) ViewDataBinding.bind(component, view, R.layout.mt_dialog);
    }

    @Deprecated
    @NonNull
    public static MtDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // Shared inflation path; the shorter overload supplies the default component.
        return (MtDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_dialog, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Parentless inflation, as a dialog would use when it sets its own content view.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Null parent and false, so nothing is attached.
        return (MtDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_dialog, null, false, component);
    }

    /**
     * Both views are HwImageView, so passing them in reverse order compiles silently; dialogIcon
     * must come first.
     */
    protected MtDialogBinding(Object dataBindingComponent, View view, HwImageView dialogIcon,
            HwImageView dialogImage) {
        // Zero observed local fields in the base class.
        super(dataBindingComponent, view, 0);
        this.dialogIcon = dialogIcon;
        this.dialogImage = dialogImage;
    }
}
