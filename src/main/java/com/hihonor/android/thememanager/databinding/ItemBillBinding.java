/*
 * Gives one layout typed handles to six views: three plain TextViews, a RoundedImageView from the
 * app's entity package, a LinearLayout and an HwImageView. The static factories reach
 * ViewDataBinding with a single layout id. Overloads that omit a component substitute
 * DataBindingUtil.getDefaultComponent() before delegating.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.entity.RoundedImageView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public abstract class ItemBillBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final RoundedImageView iconImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final HwImageView statusImage;


    /**
     * Stores the views in the order received and passes 0 up, so no observable local fields are
     * registered.
     */
    protected ItemBillBinding(Object component, View view, TextView titleText2, TextView amountText2, RoundedImageView iconImage2, LinearLayout contentLayout2, TextView timeText2, HwImageView statusImage2) {
        super(component, view, 0);
        this.titleText = titleText2;
        this.amountText = amountText2;
        this.iconImage = iconImage2;
        this.contentLayout = contentLayout2;
        this.timeText = timeText2;
        this.statusImage = statusImage2;
    }

    public static ItemBillBinding bind(@NonNull View view) {
        // Wraps an existing view tree through the component overload instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBillBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBillBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemBillBinding) ViewDataBinding.bind(component, view, 2131559233);
    }

    @NonNull
    public static ItemBillBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // When attachToRoot is true and viewGroup is non-null, the new layout is added to
        // viewGroup; otherwise it stays detached.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBillBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent and a false attach flag give a detached root whose XML layout params are
        // ignored.
        return (ItemBillBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559233, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ItemBillBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // Carries the parent and flag from the three-argument inflate to the library unchanged.
        return (ItemBillBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559233, viewGroup, attachToRoot, component);
    }
}
