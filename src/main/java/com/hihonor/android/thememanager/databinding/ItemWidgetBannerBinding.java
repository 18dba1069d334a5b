/*
 * Typed access to the item_widget_banner views, each assigned once in the constructor and never
 * reassigned. Callers obtain an instance through one of the static bind or inflate overloads, each
 * of which resolves to a ViewDataBinding call keyed by R.layout.item_widget_banner. The overloads
 * that take no component supply DataBindingUtil's default component and delegate to the deprecated
 * overloads that take it explicitly.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.hihonor.android.thememanager.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding for R.layout.item_widget_banner: the banner's content row, title, description and
 * preview image, under the names WidgetBannerAdapter reads.
 */
public abstract class ItemWidgetBannerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat llWidgetContent;

    @NonNull
    public final HwTextView tvWidgetTitle;

    @NonNull
    public final HwTextView tvWidgetDescription;

    @NonNull
    public final HwImageView ivWidgetPreview;

    /**
     * Unlike the bindings that fix the count at 0, this constructor lets the caller pass
     * localFieldCount. It assigns the four views in the order given, so swapping the two
     * HwTextView arguments would silently exchange the title and the description.
     */
    public ItemWidgetBannerBinding(View view, int localFieldCount, Object bindingComponent, LinearLayoutCompat llWidgetContent,
            HwTextView tvWidgetTitle, HwTextView tvWidgetDescription, HwImageView ivWidgetPreview) {
        super(bindingComponent, view, localFieldCount);
        this.llWidgetContent = llWidgetContent;
        this.tvWidgetTitle = tvWidgetTitle;
        this.tvWidgetDescription = tvWidgetDescription;
        this.ivWidgetPreview = ivWidgetPreview;
    }

    public static ItemWidgetBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWidgetBannerBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWidgetBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that already exists instead of inflating a new one, so the view is expected
        // to come from item_widget_banner.
        return (ItemWidgetBannerBinding) ViewDataBinding.bind(component, view, R.layout.item_widget_banner);
    }

    @Deprecated
    @NonNull
    public static ItemWidgetBannerBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the tree is added to viewGroup; when it is false, viewGroup
        // only provides layout params for the root.
        return (ItemWidgetBannerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_widget_banner, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ItemWidgetBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemWidgetBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflating with a null parent leaves the root's layout_ attributes unresolved until it is
        // placed in a parent.
        return (ItemWidgetBannerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_widget_banner, null, false, component);
    }
}
