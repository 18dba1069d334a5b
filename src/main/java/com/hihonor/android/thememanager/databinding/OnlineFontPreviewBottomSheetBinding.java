/*
 * Wraps a layout for an online font preview and exposes its HwBottomSheet through one final field;
 * there is no view model. The static bind and inflate overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those pass a
 * single layout constant to ViewDataBinding and cast the result to this class.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

public abstract class OnlineFontPreviewBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final HwBottomSheet bottomSheet;

    public static OnlineFontPreviewBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnlineFontPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OnlineFontPreviewBottomSheetBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // Binds to a view the caller has already inflated. The same constant appears in both
        // inflateInternal calls, which keeps every factory on one layout.
        return (OnlineFontPreviewBottomSheetBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131559555);
    }

    @Deprecated
    @NonNull
    public static OnlineFontPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToParent, @Nullable Object dataBindingComponent) {
        // With attachToParent true the sheet layout is added to root right away. With false, root
        // only supplies layout params for the returned view.
        return (OnlineFontPreviewBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, 2131559555, root, attachToParent, dataBindingComponent);
    }

    protected OnlineFontPreviewBottomSheetBinding(Object c, View view, HwBottomSheet bottomSheet) {
        // The constructor is protected, so callers go through the static factories. No observable
        // fields are registered, and bottomSheet is fixed for the binding's lifetime.
        super(c, view, 0);
        this.bottomSheet = bottomSheet;
    }

    @NonNull
    public static OnlineFontPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OnlineFontPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable Object dataBindingComponent) {
        // A null root with attachToParent false returns a detached tree that the caller must add
        // to a container.
        return (OnlineFontPreviewBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, 2131559555, null, false, dataBindingComponent);
    }
}
