/*
 * Gives typed access to a layout with two HwSwitch toggles, a ThemeToolBar, an
 * HnTransparentPattern, an HnGradientBlurTopContainer and an HwScrollView. The public bind and
 * inflate overloads supply DataBindingUtil's default component and reach ViewDataBinding through
 * the deprecated overloads, each time with the same layout id. The mapper's concrete subclass
 * passes the views it finds to the protected constructor, which only stores them.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public abstract class AcPersonalBinding extends ViewDataBinding {
    /**
     * firstSwitch comes before toolBar in the constructor and secondSwitch comes after it. The two
     * switches are told apart only by their positions around the toolbar argument.
     */
    @NonNull
    public final HwSwitch firstSwitch;

    @NonNull
    public final ThemeToolBar toolBar;

    @NonNull
    public final HwSwitch secondSwitch;

    @NonNull
    public final HnTransparentPattern transparentPattern;

    @NonNull
    public final HnGradientBlurTopContainer gradientBlurContainer;

    @NonNull
    public final HwScrollView scrollView;

    public static AcPersonalBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AcPersonalBinding bind(@NonNull View root, @Nullable Object component) {
        return (AcPersonalBinding) ViewDataBinding.bind(component, root, 2131558439);
    }

    @Deprecated
    @NonNull
    public static AcPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object component) {
        // Per LayoutInflater, attachToParent has no effect when parent is null. A parent must be
        // passed whenever attaching is wanted.
        return (AcPersonalBinding) ViewDataBinding.inflateInternal(inflater, 2131558439, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static AcPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AcPersonalBinding) ViewDataBinding.inflateInternal(inflater, 2131558439, null, false, component);
    }

    protected AcPersonalBinding(Object component, View root, HwSwitch firstSwitch, ThemeToolBar toolBar,
            HwSwitch secondSwitch, HnTransparentPattern transparentPattern, HnGradientBlurTopContainer gradientBlurContainer,
            HwScrollView scrollView) {
        // Zero local fields, so the superclass sets up no observers for this binding.
        super(component, root, 0);
        this.firstSwitch = firstSwitch;
        this.toolBar = toolBar;
        this.secondSwitch = secondSwitch;
        this.transparentPattern = transparentPattern;
        this.gradientBlurContainer = gradientBlurContainer;
        this.scrollView = scrollView;
    }
}
