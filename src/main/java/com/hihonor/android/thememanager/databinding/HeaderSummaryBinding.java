/*
 * Gives typed access to a button, a rounded image and two text views in one layout. The text views
 * are told apart only by their position in the constructor. Binding and inflating both end in
 * ViewDataBinding calls with the same layout id, and the shorter overloads add the default
 * component.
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

import com.hihonor.android.thememanager.entity.RoundedImageView;
import com.hihonor.uikit.hwbutton.widget.HwButton;

/**
 * The two TextView fields share a type, so only the constructor argument order decides which one
 * is the title and which the subtitle.
 */
public abstract class HeaderSummaryBinding extends ViewDataBinding {
    @NonNull
    public final HwButton button;

    @NonNull
    public final RoundedImageView imageView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Uses the default component and reads views from the given tree instead of creating them.
     */
    public static HeaderSummaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderSummaryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderSummaryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderSummaryBinding bind(@NonNull View view, @Nullable Object component) {
        return (HeaderSummaryBinding) ViewDataBinding.bind(component, view, 2131558777);
    }

    @Deprecated
    @NonNull
    public static HeaderSummaryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (HeaderSummaryBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558777, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HeaderSummaryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (HeaderSummaryBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558777, null, false, component);
    }

    /**
     * Order matters here: the first TextView becomes titleView and the second subtitleView.
     * Swapping them still compiles but exchanges the two fields. The 0 given to super registers no
     * observable fields.
     */
    protected HeaderSummaryBinding(Object dataBindingComponent, View view, HwButton hwButton, TextView textView, RoundedImageView roundedImageView, TextView textView2) {
        super(dataBindingComponent, view, 0);
        this.button = hwButton;
        this.titleView = textView;
        this.imageView = roundedImageView;
        this.subtitleView = textView2;
    }
}
