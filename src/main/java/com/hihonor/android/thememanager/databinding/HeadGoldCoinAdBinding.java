/*
 * Gives typed access to a single load-status view in one layout, obtained by binding an existing
 * tree or by inflating. Each overload reduces to ViewDataBinding.bind or inflateInternal with the
 * same layout id, supplying the default component when none is given.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.theme.goldcoins.LoadDataStatusView;

public abstract class HeadGoldCoinAdBinding extends ViewDataBinding {
    @NonNull
    public final LoadDataStatusView statusView;

    /**
     * Narrows to the two-argument bind with DataBindingUtil.getDefaultComponent().
     */
    public static HeadGoldCoinAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeadGoldCoinAdBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeadGoldCoinAdBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeadGoldCoinAdBinding bind(@NonNull View view, @Nullable Object component) {
        return (HeadGoldCoinAdBinding) ViewDataBinding.bind(component, view, 2131558773);
    }

    @Deprecated
    @NonNull
    public static HeadGoldCoinAdBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (HeadGoldCoinAdBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558773, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HeadGoldCoinAdBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (HeadGoldCoinAdBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558773, null, false, component);
    }

    /**
     * The status view is stored in a final field. Super gets 0 tracked observable fields.
     */
    protected HeadGoldCoinAdBinding(Object dataBindingComponent, View view, LoadDataStatusView loadDataStatusView) {
        super(dataBindingComponent, view, 0);
        this.statusView = loadDataStatusView;
    }
}
