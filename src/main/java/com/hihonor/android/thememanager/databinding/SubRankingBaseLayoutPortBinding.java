/*
 * Abstract binding for a layout that exposes four FrameLayout slots and has no bindable variables.
 * The first and third slots are declared non-null, while the second and fourth are nullable. Code
 * that fills the slots therefore has to check the even-numbered ones before use. Static factories
 * inflate or bind the layout and supply the default binding component when none is given.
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

public abstract class SubRankingBaseLayoutPortBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout1;
    /**
     * May be null, unlike frameLayout1; using it without a check can throw NullPointerException.
     */
    @Nullable
    public final FrameLayout frameLayout2;
    @NonNull
    public final FrameLayout frameLayout3;
    /**
     * Nullable like frameLayout2, so the same check applies before use.
     */
    @Nullable
    public final FrameLayout frameLayout4;

    /**
     * The four containers are stored in the order received. All four share one type, so the
     * compiler cannot catch a swap, and a subclass must pass them as 1, 2, 3, 4. A local field
     * count of zero means nothing is observed.
     */
    protected SubRankingBaseLayoutPortBinding(Object bindingComponent, View view, FrameLayout frameLayout1, FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4) {
        super(bindingComponent, view, 0);
        this.frameLayout1 = frameLayout1;
        this.frameLayout2 = frameLayout2;
        this.frameLayout3 = frameLayout3;
        this.frameLayout4 = frameLayout4;
    }

    @NonNull
    public static SubRankingBaseLayoutPortBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubRankingBaseLayoutPortBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (SubRankingBaseLayoutPortBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559663, null, false, component);
    }

    public static SubRankingBaseLayoutPortBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubRankingBaseLayoutPortBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the layout with this id; any other root
        // yields a different or failed binding.
        return (SubRankingBaseLayoutPortBinding) ViewDataBinding.bind(component, view, 2131559663);
    }

    @NonNull
    public static SubRankingBaseLayoutPortBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubRankingBaseLayoutPortBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (SubRankingBaseLayoutPortBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559663, viewGroup, attachToParent, component);
    }
}
