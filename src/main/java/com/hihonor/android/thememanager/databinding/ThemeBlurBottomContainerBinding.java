/*
 * Abstract binding for a layout built around one gradient blur bottom container, with no bindable
 * variables. The constructor stores that single container in two public fields, so code that reads
 * either name gets the same object. Factories inflate or bind the layout and fall back to the
 * default binding component when none is given.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurBottomContainer;

public abstract class ThemeBlurBottomContainerBinding extends ViewDataBinding {
    /**
     * Holds the same reference as bottomBlurView, so a change made through one is visible through
     * the other.
     */
    @NonNull
    public final HnGradientBlurBottomContainer blurBottomContainer;

    /**
     * The same container under the name the activities read (the layout's single view).
     */
    @NonNull
    public final HnGradientBlurBottomContainer bottomBlurView;

    /**
     * Both fields are final and set from the one argument, so they can never point to different
     * objects for an instance. A local field count of zero means nothing is observed.
     */
    protected ThemeBlurBottomContainerBinding(Object bindingComponent, View view, HnGradientBlurBottomContainer hnGradientBlurBottomContainer) {
        super(bindingComponent, view, 0);
        this.blurBottomContainer = hnGradientBlurBottomContainer;
        this.bottomBlurView = hnGradientBlurBottomContainer;
    }

    @NonNull
    public static ThemeBlurBottomContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ThemeBlurBottomContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Without a parent, the container's declared layout parameters are not applied until the
        // caller attaches it.
        return (ThemeBlurBottomContainerBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559693, null, false, component);
    }

    public static ThemeBlurBottomContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ThemeBlurBottomContainerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires the view to be the root of the layout with this id.
        return (ThemeBlurBottomContainerBinding) ViewDataBinding.bind(component, view, 2131559693);
    }

    @NonNull
    public static ThemeBlurBottomContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Supplies the default component and delegates to the deprecated overload, which passes
        // viewGroup and attachToParent straight through.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ThemeBlurBottomContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (ThemeBlurBottomContainerBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559693, viewGroup, attachToParent, component);
    }
}
