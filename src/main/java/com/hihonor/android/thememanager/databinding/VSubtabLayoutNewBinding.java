/*
 * Gives typed access to the views of one inflated layout built from a coordinator layout and app
 * bar with a collapsing toolbar area, a custom toolbar, a sub-tab widget, a ViewPager2, two image
 * views, a plain View and two frame layouts. Unlike the sub-tab binding above, it carries no view
 * model and no setter, so it only holds view references. Instances come from the static inflate
 * and bind overloads, which all reach ViewDataBinding with one shared layout id and cast to this
 * abstract type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeAnToolBar;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * VSubtabLayoutNewBinding
 *
 */
public abstract class VSubtabLayoutNewBinding extends ViewDataBinding {
    /**
     * As with every field here, this is final and set only in the constructor, so the reference
     * never changes for the life of the binding.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final HwSubTabWidget subTabWidget;

    @NonNull
    public final HwImageView topImage;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final HwImageView bottomImage;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ThemeAnToolBar toolBar;

    /**
     * Typed as plain View, so a caller needing a specific subclass must cast it.
     */
    @NonNull
    public final View topView;

    @NonNull
    public final CollapsingToolbarLayout collapsingLayout;

    @NonNull
    public final FrameLayout rootLayout;

    /**
     * There are thirteen parameters in an order unrelated to the field order. The concrete
     * subclass must match this sequence, since the two HwImageView and two FrameLayout arguments
     * would compile even if swapped.
     */
    protected VSubtabLayoutNewBinding(Object bindingComponent, View root,
                                   AppBarLayout appBarLayout, HwImageView topImage,
                                   FrameLayout frameContainer, HwSubTabWidget subTabWidget,
                                   CoordinatorLayout coordinatorLayout,
                                   HwImageView bottomImage, ThemeAnToolBar toolBar,
                                   ViewPager2 viewPager, View topView, CollapsingToolbarLayout collapsingLayout, FrameLayout rootLayout) {
        // Passes 0 local fields; this binding holds no bindable state of its own.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.collapsingLayout = collapsingLayout;
        this.topView = topView;
        this.appBarLayout = appBarLayout;
        this.topImage = topImage;
        this.frameContainer = frameContainer;
        this.subTabWidget = subTabWidget;
        this.coordinatorLayout = coordinatorLayout;
        this.bottomImage = bottomImage;
        this.toolBar = toolBar;
        this.viewPager = viewPager;
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @return VSubtabLayoutNewBinding
     *
     */
    @NonNull
    public static VSubtabLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Fetches the default component first, then reuses the deprecated overload so all
        // inflation goes through one place.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param root root
     * @return VSubtabLayoutNewBinding
     *
     */
    @Deprecated
    @NonNull
    public static VSubtabLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object root) {
        // This inflates detached: a null parent and attach false mean the caller must add the
        // returned root view to a parent. The parameter called root is the binding component, not
        // a view.
        return (VSubtabLayoutNewBinding) ViewDataBinding.inflateInternal(inflater, 2131559732, null, false, root);
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @return VSubtabLayoutNewBinding
     *
     */
    @NonNull
    public static VSubtabLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup container, boolean b) {
        return inflate(inflater, container, b, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @param root root
     * @return VSubtabLayoutNewBinding
     *
     */
    @Deprecated
    @NonNull
    public static VSubtabLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup container, boolean b,
                                                  @Nullable Object root) {
        // container and b are handed to inflateInternal as the parent and the attach flag. The
        // cast assumes the runtime maps this id to a subclass of this type.
        return (VSubtabLayoutNewBinding) ViewDataBinding.inflateInternal(inflater, 2131559732, container, b, root);
    }

    /**
     * bind
     * @param view view
     * @return VSubtabLayoutNewBinding
     *
     */
    public static VSubtabLayoutNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     * @param view view
     * @param root root
     * @return VSubtabLayoutNewBinding
     *
     */
    @Deprecated
    public static VSubtabLayoutNewBinding bind(@NonNull View view, @Nullable Object root) {
        // The id must equal the one used by inflate, since bind uses it to choose the concrete
        // binding for the view.
        return (VSubtabLayoutNewBinding) ViewDataBinding.bind(root, view, 2131559732);
    }
}
