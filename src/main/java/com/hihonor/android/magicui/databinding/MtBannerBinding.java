/*
 * Exposes the ViewPager2 and LinearLayout of R.layout.mt_banner through a typed binding. The short
 * factories add the default DataBindingComponent and forward to the deprecated ones. Those hand
 * this layout id to ViewDataBinding and cast the result. Nothing here configures the views;
 * callers set them up after creating the binding.
 */
package com.hihonor.android.magicui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.magicui.R;


/**
 * Typed holder for R.layout.mt_banner, pairing a ViewPager2 with a LinearLayout.
 */
public abstract class MtBannerBinding extends ViewDataBinding {
    /**
     * No adapter is set on the pager here, so it shows no pages until the caller attaches one.
     */
    @NonNull
    public final ViewPager2 bannerPager;
    /**
     * Second view of the banner layout, paired with bannerPager by the constructor.
     */
    @NonNull
    public final LinearLayout bannerLayout;

    /**
     * For a root view inflated from mt_banner; the default component may be null if none was
     * installed.
     */
    public static MtBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use a non-null parent with attachToParent false when the banner must size itself against a
     * container it will be added to later.
     */
    @NonNull
    public static MtBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is unchecked and fails with ClassCastException if another binding class comes
        // back.
        return (MtBannerBinding) ViewDataBinding.bind(component, view, R.layout.mt_banner);
    }

    @Deprecated
    @NonNull
    public static MtBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // Single place where this layout id is passed for inflation with a parent.
        return (MtBannerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_banner, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Parentless inflation; the returned root is detached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Null parent and no attaching, so root layout params come only from defaults.
        return (MtBannerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_banner, null, false, component);
    }

    protected MtBannerBinding(Object dataBindingComponent, View view, ViewPager2 viewPager2,
            LinearLayout linearLayout) {
        // Zero local observable fields are reserved by the base class.
        super(dataBindingComponent, view, 0);
        this.bannerPager = viewPager2;
        this.bannerLayout = linearLayout;
    }
}
