/*
 * Binds a theme settings screen. It holds a scroll view inside a constraint root, a blur top
 * container and a transparent pattern, three HwSwitch toggles with their rows and texts, and many
 * divider views. Thirty-one view references are final fields set once by the constructor, and
 * nothing observable is tracked. The static factories bind an existing root or inflate a fresh one
 * under a fixed integer id. They pass an explicit binding component or DataBindingUtil's default.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public abstract class LocalThemeSettingsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final RelativeLayout switchRow;

    @NonNull
    public final HwTextView footerText;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final HwSwitch mainSwitch;

    @NonNull
    public final ConstraintLayout settingsRoot;

    @NonNull
    public final HwSwitch firstToggle;

    @NonNull
    public final HwSwitch secondToggle;

    @NonNull
    public final HnGradientBlurTopContainer blurTopContainer;

    @NonNull
    public final HwScrollView settingsScroll;

    @NonNull
    public final HwTextView settingsHeader;

    @NonNull
    public final View topDivider;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final RelativeLayout firstOptionRow;

    @NonNull
    public final View optionDividerTwo;

    @NonNull
    public final View thirdDivider;

    @NonNull
    public final View fourthDivider;

    @NonNull
    public final RelativeLayout secondOptionRow;

    @NonNull
    public final HwTextView sectionTitle;

    @NonNull
    public final View sectionDividerOne;

    @NonNull
    public final View sectionDividerTwo;

    @NonNull
    public final View sectionDividerThree;

    @NonNull
    public final View sectionDividerFour;

    @NonNull
    public final View sectionDividerFive;

    @NonNull
    public final HnTransparentPattern transparentPattern;

    @NonNull
    public final View optionDividerOne;

    @NonNull
    public final HwTextView mainSwitchText;

    @NonNull
    public final View sectionDividerSix;

    @NonNull
    public final View sectionDividerSeven;

    /**
     * Arguments are positional and sixteen of them are plain Views, so a reordering compiles yet
     * swaps dividers without warning. The body fixes the mapping, for example view4 to
     * thirdDivider, view12 to sectionDividerSix and view18 to bottomDivider.
     */
    protected LocalThemeSettingsLayoutBinding(Object component, View root, View topDivider, View firstDivider, View secondDivider, RelativeLayout switchRow, HwSwitch hwSwitch, HwTextView hwTextView, View view4, View view5, HwTextView hwTextView2, View view6, View view7,
                                              View view8, View view9, View view10, HnTransparentPattern hnTransparentPattern, HnGradientBlurTopContainer blurContainer, View view12, View view13, HwTextView hwTextView3, LinearLayout linearLayout, View view14, View view15, RelativeLayout firstOptionRow, RelativeLayout secondOptionRow, HwScrollView settingsScroll, ConstraintLayout constraintLayout, HwTextView hwTextView4, View view16, HwSwitch toggleTwo, HwSwitch toggleOnline, View view18) {
        // Zero local fields: the binding only holds view references.
        super(component, root, 0);
        this.topDivider = topDivider;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.switchRow = switchRow;
        // The three switches map as hwSwitch to mainSwitch, toggleTwo to firstToggle and
        // toggleOnline to secondToggle. The parameter names do not match the field names, so
        // follow these assignments when wiring listeners.
        this.mainSwitch = hwSwitch;
        // The four HwTextView arguments land in mainSwitchText, sectionTitle, footerText and
        // settingsHeader, in that order.
        this.mainSwitchText = hwTextView;
        this.thirdDivider = view4;
        this.fourthDivider = view5;
        this.sectionTitle = hwTextView2;
        this.sectionDividerOne = view6;
        this.sectionDividerTwo = view7;
        this.sectionDividerThree = view8;
        this.sectionDividerFour = view9;
        this.sectionDividerFive = view10;
        this.transparentPattern = hnTransparentPattern;
        this.blurTopContainer = blurContainer;
        this.sectionDividerSix = view12;
        this.sectionDividerSeven = view13;
        this.footerText = hwTextView3;
        this.optionsLayout = linearLayout;
        this.optionDividerOne = view14;
        this.optionDividerTwo = view15;
        // With switchRow earlier, these are the three RelativeLayout arguments, and their position
        // in the parameter list decides which row each field gets.
        this.firstOptionRow = firstOptionRow;
        this.secondOptionRow = secondOptionRow;
        this.settingsScroll = settingsScroll;
        this.settingsRoot = constraintLayout;
        this.settingsHeader = hwTextView4;
        this.footerDivider = view16;
        this.firstToggle = toggleTwo;
        this.secondToggle = toggleOnline;
        this.bottomDivider = view18;
    }

    /**
     * Falls back to DataBindingUtil's default component, which may be null.
     */
    public static LocalThemeSettingsLayoutBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalThemeSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached) {
        return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocalThemeSettingsLayoutBinding bind(@NonNull View root, @Nullable Object component) {
        return (LocalThemeSettingsLayoutBinding) ViewDataBinding.bind(component, root, 2131559361);
    }

    @Deprecated
    @NonNull
    public static LocalThemeSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached, @Nullable Object component) {
        // If attached is true the root is added to parent at once; if false, parent only supplies
        // layout params.
        return (LocalThemeSettingsLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559361, parent, attached, component);
    }

    @NonNull
    public static LocalThemeSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LocalThemeSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root comes back detached and without a parent, so the caller must add it to a
        // container.
        return (LocalThemeSettingsLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559361, null, false, component);
    }
}
