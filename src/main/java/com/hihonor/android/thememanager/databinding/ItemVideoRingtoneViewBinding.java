/*
 * Binding for item_video_ringtone_view that exposes no named child views, so callers use getRoot()
 * only. Every overload resolves to a ViewDataBinding bind or inflate call keyed by
 * R.layout.item_video_ringtone_view. The overloads without a component fetch DataBindingUtil's
 * default component and forward it to the deprecated overloads that accept one.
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

public abstract class ItemVideoRingtoneViewBinding extends ViewDataBinding {
    /**
     * Takes arguments in the order view, field count, component, then reorders them to the
     * component, view, count order the base constructor expects.
     */
    public ItemVideoRingtoneViewBinding(View view, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, view, localFieldCount);
    }

    public static ItemVideoRingtoneViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVideoRingtoneViewBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemVideoRingtoneViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view rather than inflating, so the view should come from
        // item_video_ringtone_view.
        return (ItemVideoRingtoneViewBinding) ViewDataBinding.bind(component, view, R.layout.item_video_ringtone_view);
    }

    @Deprecated
    @NonNull
    public static ItemVideoRingtoneViewBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true the inflated tree is added to viewGroup; if it is false,
        // viewGroup only shapes the root's layout params.
        return (ItemVideoRingtoneViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_video_ringtone_view, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ItemVideoRingtoneViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemVideoRingtoneViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates without a parent, so no parent-based layout params are applied until the caller
        // attaches the root.
        return (ItemVideoRingtoneViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_video_ringtone_view, null, false, component);
    }
}
