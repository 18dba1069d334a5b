/*
 * Exposes five views as final fields, each set once by the constructor: two linear layouts, a text
 * view, an image and a recycler view. The static inflate and bind methods get the instance from
 * ViewDataBinding using one shared layout id. The overloads without a component argument default
 * to DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class FmCouponBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView imageView;
    @NonNull
    public final HwRecyclerView recyclerView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final HwTextView textView;

    @NonNull
    public static FmCouponBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FmCouponBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the returned root is detached.
        return (FmCouponBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558707, null, false, component);
    }

    @NonNull
    public static FmCouponBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FmCouponBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // With attachToParent true, the root is added to viewGroup. With false, viewGroup
        // contributes only layout parameters.
        return (FmCouponBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558707, viewGroup, attachToParent, component);
    }

    public static FmCouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmCouponBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout rather than inflating a new tree.
        return (FmCouponBinding) ViewDataBinding.bind(component, view, 2131558707);
    }

    /**
     * The two LinearLayout parameters share a type: the first becomes rootLayout and the second
     * contentLayout. Passing them the other way round compiles but swaps the fields.
     */
    protected FmCouponBinding(Object component, View view, LinearLayout linearLayout,
            LinearLayout linearLayout2, HwTextView hwTextView, HwImageView hwImageView, HwRecyclerView hwRecyclerView) {
        // Passes 0 local fields, so no observable fields are tracked.
        super(component, view, 0);
        this.rootLayout = linearLayout;
        this.contentLayout = linearLayout2;
        this.textView = hwTextView;
        this.imageView = hwImageView;
        this.recyclerView = hwRecyclerView;
    }
}
