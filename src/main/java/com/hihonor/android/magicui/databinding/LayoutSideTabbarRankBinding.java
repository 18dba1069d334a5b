/*
 * Wraps R.layout.layout_side_tabbar_rank in a typed binding holding a FrameLayout and a
 * RelativeLayout. Inflating or binding always goes through ViewDataBinding with this layout id,
 * and the result is cast to this class. The default DataBindingComponent is filled in by the short
 * overloads. A caller must pick this type, not LayoutSideTabbarBinding, for views built from this
 * layout.
 */
package com.hihonor.android.magicui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;


/**
 * Typed holder for R.layout.layout_side_tabbar_rank. Its field types match
 * LayoutSideTabbarBinding, but the two types are not interchangeable.
 */
public abstract class LayoutSideTabbarRankBinding extends ViewDataBinding {
    /**
     * Final reference set in the constructor; it stays valid for as long as the binding is kept.
     */
    @NonNull
    public final FrameLayout tabbarRankFrame;
    /**
     * The RelativeLayout of the rank layout; like tabbarRankFrame it is never null once
     * constructed.
     */
    @NonNull
    public final RelativeLayout tabbarRankLayout;

    /**
     * Reuses a view already inflated from layout_side_tabbar_rank; the default component is read
     * when this is called.
     */
    public static LayoutSideTabbarRankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent may be null, in which case nothing is attached even if attachToParent is true,
     * and root layout params from XML are not resolved.
     */
    @NonNull
    public static LayoutSideTabbarRankBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSideTabbarRankBinding bind(@NonNull View view, @Nullable Object component) {
        // Unchecked cast: a binding of another class for this view would raise ClassCastException
        // here.
        return (LayoutSideTabbarRankBinding) ViewDataBinding.bind(component, view, R.layout.layout_side_tabbar_rank);
    }

    @Deprecated
    @NonNull
    public static LayoutSideTabbarRankBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // All inflation paths converge here, so the layout id only needs changing in this file's
        // calls to ViewDataBinding.
        return (LayoutSideTabbarRankBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_side_tabbar_rank, viewGroup, attachToParent, component);
    }

    @NonNull
    public static LayoutSideTabbarRankBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates detached; the caller owns adding the root to a hierarchy.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSideTabbarRankBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Equivalent to passing a null parent and false to the four-argument form.
        return (LayoutSideTabbarRankBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_side_tabbar_rank, null, false, component);
    }

    protected LayoutSideTabbarRankBinding(Object dataBindingComponent, View view,
            FrameLayout frameLayout, RelativeLayout relativeLayout) {
        // Zero observed local fields in the base class.
        super(dataBindingComponent, view, 0);
        // The FrameLayout argument must come first; swapping the two arguments would not compile
        // since their types differ.
        this.tabbarRankFrame = frameLayout;
        this.tabbarRankLayout = relativeLayout;
    }
}
