package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;

/**
 * Binding for R.layout.item_widget_banner. It has no named view fields, so callers work from the
 * root view.
 */
public abstract class ItemWidgetBannerBinding extends ViewDataBinding {
    /**
     * The int and object come straight from the caller and are not fixed here.
     */
    public ItemWidgetBannerBinding(View view, int i, Object obj) {
        super(obj, view, i);
    }

    public static ItemWidgetBannerBinding bind(@NonNull View view) {
        // This depends on the deprecated bind(View, Object), which has to remain while this entry
        // point does.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWidgetBannerBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWidgetBannerBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast throws ClassCastException if the object returned is not an
        // ItemWidgetBannerBinding.
        return (ItemWidgetBannerBinding) ViewDataBinding.bind(obj, view, R.layout.item_widget_banner);
    }

    @Deprecated
    @NonNull
    public static ItemWidgetBannerBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ItemWidgetBannerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_widget_banner, viewGroup, z, obj);
    }

    @NonNull
    public static ItemWidgetBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemWidgetBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ItemWidgetBannerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_widget_banner, null, false, obj);
    }
}
