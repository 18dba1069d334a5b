/*
 * Exposes four child views of a dialog layout as final fields: a constraint layout, an image, a
 * linear layout and a text view. The constructor fills these fields once. Callers get an instance
 * through inflate, which creates the view tree, or through bind, which wraps a tree that already
 * exists. Both paths end in ViewDataBinding calls that carry the same layout id. Overloads without
 * a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class DialogRemindWatchAdBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final HwImageView imageView;
    @NonNull
    public final LinearLayoutCompat linearLayout;
    @NonNull
    public final HwTextView textView;

    @NonNull
    public static DialogRemindWatchAdBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogRemindWatchAdBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates without a parent, so the caller is responsible for attaching the returned root.
        return (DialogRemindWatchAdBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558664, null, false, component);
    }

    @NonNull
    public static DialogRemindWatchAdBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogRemindWatchAdBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // Every inflate path ends here or at the two-argument twin. These and bind must use one
        // layout id so that all of them yield this binding type.
        return (DialogRemindWatchAdBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558664, viewGroup, attachToParent, component);
    }

    public static DialogRemindWatchAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRemindWatchAdBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects view to be the root of an already inflated copy of this layout. It wraps that
        // view instead of inflating.
        return (DialogRemindWatchAdBinding) ViewDataBinding.bind(component, view, 2131558664);
    }

    /**
     * The parameters arrive in the same order as the fields are declared. Each is stored unchanged
     * into the field of matching type.
     */
    protected DialogRemindWatchAdBinding(Object component, View view, ConstraintLayout constraintLayout,
            HwImageView imageView, LinearLayoutCompat linearLayout, HwTextView textView) {
        // Passes 0 observable local fields, so ViewDataBinding watches nothing on this binding.
        super(component, view, 0);
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.textView = textView;
    }
}
