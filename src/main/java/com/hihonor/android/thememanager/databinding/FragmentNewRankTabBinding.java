/*
 * Exposes the side tab bar view of one layout through a final field. Static factories either
 * inflate that layout or bind an existing view of it. The ones without a component obtain
 * DataBindingUtil's default component, which may be null, and delegate to the deprecated
 * overloads, which call ViewDataBinding with one fixed layout id.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.sidetabbar.SideTabBarRankView;

public abstract class FragmentNewRankTabBinding extends ViewDataBinding {
    @NonNull
    public final SideTabBarRankView sideTabbar;

    public static FragmentNewRankTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNewRankTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNewRankTabBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must have been inflated from the layout with this id, or the cast to
        // this type fails.
        return (FragmentNewRankTabBinding) ViewDataBinding.bind(component, view, 2131558745);
    }

    @Deprecated
    @NonNull
    public static FragmentNewRankTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentNewRankTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558745, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static FragmentNewRankTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentNewRankTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates detached, with no parent and attachToRoot false, so the caller must attach the
        // returned root itself.
        return (FragmentNewRankTabBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558745, null, false, component);
    }

    protected FragmentNewRankTabBinding(Object dataBindingComponent, View view, SideTabBarRankView sideTabbar) {
        // Passes 0 local fields, so the base class tracks nothing and the side tab bar reference
        // is all this object holds.
        super(dataBindingComponent, view, 0);
        this.sideTabbar = sideTabbar;
    }
}
