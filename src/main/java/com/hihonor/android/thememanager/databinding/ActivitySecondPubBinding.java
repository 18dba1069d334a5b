/*
 * Gives typed access to a simple layout of three views: a root FrameLayout, a ThemeToolBar and a
 * RelativeLayout content area. It has no bound model and tracks no observed fields. Every factory
 * ends in ViewDataBinding with one shared layout id.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;

public abstract class ActivitySecondPubBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ThemeToolBar toolBar;

    /**
     * The three arguments have different declared types, so the assignment order is easy to check.
     * The zero passed to super means no observed fields are tracked.
     */
    protected ActivitySecondPubBinding(Object dataBindingComponent, View view, FrameLayout frameLayout, ThemeToolBar themeToolBar, RelativeLayout relativeLayout) {
        super(dataBindingComponent, view, 0);
        this.rootFrame = frameLayout;
        this.toolBar = themeToolBar;
        this.contentLayout = relativeLayout;
    }

    @NonNull
    public static ActivitySecondPubBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySecondPubBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // The same layout id appears in every factory. Change all of them together so that inflate
        // and bind stay consistent.
        return (ActivitySecondPubBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558494, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ActivitySecondPubBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySecondPubBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Passing a null parent with attach false returns the root unattached, with its XML layout
        // params unresolved.
        return (ActivitySecondPubBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558494, null, false, component);
    }

    public static ActivitySecondPubBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySecondPubBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from the matching layout, because the result is cast to this
        // class.
        return (ActivitySecondPubBinding) ViewDataBinding.bind(component, view, 2131558494);
    }
}
