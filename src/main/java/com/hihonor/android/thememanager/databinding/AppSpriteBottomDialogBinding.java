/*
 * Binds a bottom dialog layout whose root LinearLayout, FrameLayout container, divider View and
 * embedded SpriteOnTipView are each held in a final field. A bindable SpriteOnTipBottomDialog is
 * kept in the protected dialog field. The concrete subclass implements setDialog, and getDialog
 * reads the field back. Instances come from static bind and inflate overloads that funnel into
 * ViewDataBinding with one layout constant.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipBottomDialog;
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipView;

public abstract class AppSpriteBottomDialogBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final View dividerView;

    /**
     * Here SpriteOnTipView is a view inside the layout. AppLayoutSpriteOnTipBinding instead takes
     * a SpriteOnTipView as its bindable variable.
     */
    @NonNull
    public final SpriteOnTipView spriteOnTipView;

    /**
     * Nothing in this class assigns it, so getDialog returns null until a subclass stores a value
     * through setDialog.
     */
    @Bindable
    protected SpriteOnTipBottomDialog dialog;

    public static AppSpriteBottomDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppSpriteBottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppSpriteBottomDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Shares its constant with both inflate paths below; the cast fails with
        // ClassCastException if the library returns another binding type.
        return (AppSpriteBottomDialogBinding) ViewDataBinding.bind(component, view, 2131558545);
    }

    @Deprecated
    @NonNull
    public static AppSpriteBottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppSpriteBottomDialogBinding) ViewDataBinding.inflateInternal(inflater, 2131558545, root, attachToRoot, component);
    }

    @NonNull
    public static AppSpriteBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppSpriteBottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false: the dialog content comes back detached, without layout
        // params from a parent.
        return (AppSpriteBottomDialogBinding) ViewDataBinding.inflateInternal(inflater, 2131558545, null, false, component);
    }

    protected AppSpriteBottomDialogBinding(Object bindingComponent, View root, LinearLayout rootLayout, FrameLayout contentContainer, View dividerView, SpriteOnTipView spriteOnTipView) {
        // Local field count 0, since the dialog variable and the four views add no nested binding.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
        this.dividerView = dividerView;
        this.spriteOnTipView = spriteOnTipView;
    }

    @Nullable
    public SpriteOnTipBottomDialog getDialog() {
        return this.dialog;
    }

    /**
     * Abstract, so the subclass decides how the dialog value reaches the views; getDialog only
     * returns what that implementation stores.
     */
    public abstract void setDialog(@Nullable SpriteOnTipBottomDialog value);
}
