/*
 * Exposes the views of a ringtone settings sheet layout: five option views and a FrameLayout
 * content frame. All inflate overloads call ViewDataBinding.inflateInternal and both bind
 * overloads call ViewDataBinding.bind with one shared layout id. The component-free overloads
 * delegate to the component overloads, using DataBindingUtil.getDefaultComponent(). None of the
 * stored views is observed, so setting their contents and listeners is left to the code that holds
 * the binding.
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

public abstract class BottomSheetRingtoneSettingsBinding extends ViewDataBinding {
    @NonNull
    public final View firstOption;
    @NonNull
    public final View secondOption;
    @NonNull
    public final View thirdOption;
    @NonNull
    public final View fourthOption;
    @NonNull
    public final View fifthOption;
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * The six view arguments are stored in parameter order; swapping two arguments of type View
     * would compile and silently bind the wrong option, because all five option fields share that
     * type. The zero tells the superclass there are no observable fields to watch.
     */
    protected BottomSheetRingtoneSettingsBinding(Object component, View root, View firstOption, View secondOption, View thirdOption, View fourthOption, View fifthOption, FrameLayout contentFrame) {
        super(component, root, 0);
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.fifthOption = fifthOption;
        this.contentFrame = contentFrame;
    }

    @NonNull
    public static BottomSheetRingtoneSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Both convenience overloads route through the deprecated overloads that take a component,
        // so those deprecated methods cannot be removed while these remain.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomSheetRingtoneSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomSheetRingtoneSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        return (BottomSheetRingtoneSettingsBinding) ViewDataBinding.inflateInternal(inflater, 2131558566, container, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static BottomSheetRingtoneSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (BottomSheetRingtoneSettingsBinding) ViewDataBinding.inflateInternal(inflater, 2131558566, (ViewGroup) null, false, component);
    }

    public static BottomSheetRingtoneSettingsBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomSheetRingtoneSettingsBinding bind(@NonNull View root, @Nullable Object component) {
        // The cast assumes the library maps this layout id to this binding type; a root from any
        // other layout does not yield one.
        return (BottomSheetRingtoneSettingsBinding) ViewDataBinding.bind(component, root, 2131558566);
    }
}
