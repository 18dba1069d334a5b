/*
 * Gives typed access to the layout used to pick a picture for a custom icon: a blur pattern with
 * its top container, a toolbar, and three FrameLayouts for the root, the content and the gallery
 * entry point. Nothing is data-bound; the super call reserves no observed fields. The inflate and
 * bind factories all pass one layout id to ViewDataBinding and cast the result.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;

public abstract class ActivitySelectPicForDiyIconBinding extends ViewDataBinding {
    @NonNull
    public final HnBlurBasePattern blurPattern;
    @NonNull
    public final HnBlurTopContainer blurTopContainer;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ThemeToolBar toolBar;

    /**
     * Unlike the other fields, this one's constructor parameter has the same name as the field it
     * fills.
     */
    @NonNull
    public final FrameLayout gotoGalleryContainer;

    /**
     * Three FrameLayout parameters share a type and are matched by position: the first goes to
     * rootFrame, the fifth to contentFrame and the sixth to gotoGalleryContainer. Swapping them
     * still compiles but binds the wrong frames.
     */
    protected ActivitySelectPicForDiyIconBinding(Object dataBindingComponent, View view, FrameLayout frameLayout, HnBlurBasePattern hnBlurBasePattern, HnBlurTopContainer hnBlurTopContainer, ThemeToolBar themeToolBar, FrameLayout frameLayout2, FrameLayout gotoGalleryContainer) {
        super(dataBindingComponent, view, 0);
        this.rootFrame = frameLayout;
        this.blurPattern = hnBlurBasePattern;
        this.blurTopContainer = hnBlurTopContainer;
        this.toolBar = themeToolBar;
        this.contentFrame = frameLayout2;
        this.gotoGalleryContainer = gotoGalleryContainer;
    }

    @NonNull
    public static ActivitySelectPicForDiyIconBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySelectPicForDiyIconBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // Keep this id the same as in the other inflate and in bind, so that a view made here can
        // be bound again.
        return (ActivitySelectPicForDiyIconBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558495, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ActivitySelectPicForDiyIconBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySelectPicForDiyIconBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent and does not attach. The caller places the root, and its XML
        // layout params are not resolved until then.
        return (ActivitySelectPicForDiyIconBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558495, null, false, component);
    }

    public static ActivitySelectPicForDiyIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySelectPicForDiyIconBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever binding ViewDataBinding returns for this id, so the view must come from
        // that layout.
        return (ActivitySelectPicForDiyIconBinding) ViewDataBinding.bind(component, view, 2131558495);
    }
}
