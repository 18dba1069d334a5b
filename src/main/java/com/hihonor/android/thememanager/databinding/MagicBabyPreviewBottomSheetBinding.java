/*
 * Holds the view tree of magic_baby_preview_bottom_sheet and gives callers its HwBottomSheet
 * widget as bottomSheet. The four inflate overloads create fresh views from that layout, while the
 * two bind overloads attach this binding to a view inflated elsewhere. In both groups, the
 * overload without a component argument reads DataBindingUtil.getDefaultComponent() and passes it
 * to its deprecated sibling, which makes the actual ViewDataBinding call.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

public abstract class MagicBabyPreviewBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final HwBottomSheet bottomSheet;

    protected MagicBabyPreviewBottomSheetBinding(Object dataBindingComponent, View root, HwBottomSheet bottomSheet) {
        // Zero observed local fields: this class declares no bindable variables, so the base class
        // has nothing to watch.
        super(dataBindingComponent, root, 0);
        this.bottomSheet = bottomSheet;
    }

    @NonNull
    public static MagicBabyPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MagicBabyPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MagicBabyPreviewBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.magic_baby_preview_bottom_sheet, null, false, component);
    }

    @NonNull
    public static MagicBabyPreviewBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MagicBabyPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // viewGroup is used as the parent even when attachToRoot is false, so it can still supply
        // layout parameters for the root; only a true flag adds the root to it.
        return (MagicBabyPreviewBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.magic_baby_preview_bottom_sheet, viewGroup, attachToRoot, component);
    }

    public static MagicBabyPreviewBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MagicBabyPreviewBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        return (MagicBabyPreviewBottomSheetBinding) ViewDataBinding.bind(component, view, R.layout.magic_baby_preview_bottom_sheet);
    }
}
