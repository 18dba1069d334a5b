/*
 * Gives typed access to a layout with a ThemeToolBar, two plain Views, three HwSwitch toggles, an
 * HnTransparentPattern, an HnGradientBlurTopContainer and an HwScrollView. Callers obtain it
 * through bind or inflate, which forward to ViewDataBinding with one fixed layout id and the
 * default component. They then read the switches and containers from the final fields. The class
 * keeps no state besides these references and never reads or writes a switch's checked value.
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

public abstract class AcNotificationBinding extends ViewDataBinding {
    @NonNull
    public final ThemeToolBar toolBar;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    /**
     * The three switches share one type, so each field is matched to its view only by its position
     * in the constructor. Code reading firstSwitch, secondSwitch or thirdSwitch depends on that
     * order.
     */
    @NonNull
    public final HwSwitch firstSwitch;

    @NonNull
    public final HwSwitch secondSwitch;

    @NonNull
    public final HwSwitch thirdSwitch;

    @NonNull
    public final HnTransparentPattern transparentPattern;

    @NonNull
    public final HnGradientBlurTopContainer gradientBlurContainer;

    @NonNull
    public final HwScrollView scrollView;

    public static AcNotificationBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, the inflated root is added to parent at once. With false,
        // parent only supplies LayoutParams and the caller adds the root later.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AcNotificationBinding bind(@NonNull View root, @Nullable Object component) {
        return (AcNotificationBinding) ViewDataBinding.bind(component, root, 2131558436);
    }

    @Deprecated
    @NonNull
    public static AcNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object component) {
        return (AcNotificationBinding) ViewDataBinding.inflateInternal(inflater, 2131558436, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static AcNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AcNotificationBinding) ViewDataBinding.inflateInternal(inflater, 2131558436, null, false, component);
    }

    /**
     * There are eleven arguments with repeated types: View three times counting root, and HwSwitch
     * three times. Call sites must keep this exact order because the compiler cannot catch a swap
     * between equal types.
     */
    protected AcNotificationBinding(Object component, View root, ThemeToolBar toolBar, View firstView,
            View secondView, HwSwitch firstSwitch, HwSwitch secondSwitch, HwSwitch thirdSwitch,
            HnTransparentPattern transparentPattern, HnGradientBlurTopContainer gradientBlurContainer,
            HwScrollView scrollView) {
        super(component, root, 0);
        this.toolBar = toolBar;
        this.firstView = firstView;
        this.secondView = secondView;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.transparentPattern = transparentPattern;
        this.gradientBlurContainer = gradientBlurContainer;
        this.scrollView = scrollView;
    }
}
