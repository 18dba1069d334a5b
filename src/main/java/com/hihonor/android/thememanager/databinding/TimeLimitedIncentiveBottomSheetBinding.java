/*
 * Abstract binding for a layout that exposes one HwBottomSheet as bottomSheet and has no bindable
 * variables. Callers obtain an instance by inflating the layout, optionally into a parent, or by
 * binding a root view already inflated from it. The short overloads fetch the default binding
 * component and delegate to the deprecated overloads that take it explicitly.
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

public abstract class TimeLimitedIncentiveBottomSheetBinding extends ViewDataBinding {
    /**
     * Final, non-null and set only by the constructor, so callers may use it directly.
     */
    @NonNull
    public final HwBottomSheet bottomSheet;

    protected TimeLimitedIncentiveBottomSheetBinding(Object bindingComponent, View view, HwBottomSheet hwBottomSheet) {
        // A local field count of zero means no observable objects are registered for this sheet's
        // layout.
        super(bindingComponent, view, 0);
        this.bottomSheet = hwBottomSheet;
    }

    @NonNull
    public static TimeLimitedIncentiveBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TimeLimitedIncentiveBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent with attachToParent false returns the root detached, with layout
        // parameters not yet resolved against a parent.
        return (TimeLimitedIncentiveBottomSheetBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559698, null, false, component);
    }

    public static TimeLimitedIncentiveBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimeLimitedIncentiveBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this class, so the view must come from the layout with this id.
        return (TimeLimitedIncentiveBottomSheetBinding) ViewDataBinding.bind(component, view, 2131559698);
    }

    @NonNull
    public static TimeLimitedIncentiveBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, the root is added to viewGroup, yet the returned binding
        // still refers to the layout's own views.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TimeLimitedIncentiveBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (TimeLimitedIncentiveBottomSheetBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559698, viewGroup, attachToParent, component);
    }
}
