/*
 * Holds typed references to eight views of one layout, including a GenerateProgressButton, a
 * toolbar and a transparent pattern. The static bind and inflate methods pass one layout id to
 * ViewDataBinding and cast the result to this abstract type. The protected constructor stores each
 * view once in a final field.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.aimagic.utils.GenerateProgressButton;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * Instances come only from the static methods below, since the class is abstract.
 */
public abstract class ActivityAimoduleAggregationBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout btnLayout;

    @NonNull
    public final HwImageView iconRemind;

    /**
     * The aimagic GenerateProgressButton class, not the entity ProgressButton used by the detail
     * bindings.
     */
    @NonNull
    public final GenerateProgressButton progressButton;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final FrameLayout optionAddLayout;

    @NonNull
    public final ThemeToolBar toolBar;

    /**
     * The uikit HnTransparentPattern, unlike the app's ThemeHnTransparentPattern in the recommend
     * tab list binding.
     */
    @NonNull
    public final HnTransparentPattern themeTransparentPattern;

    /**
     * Plain View, so anything beyond the View API needs a cast.
     */
    @NonNull
    public final View titleView;

    /**
     * Uses the default component; the view must come from the layout whose id the two-argument
     * bind passes.
     */
    public static ActivityAimoduleAggregationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAimoduleAggregationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAimoduleAggregationBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The same layout id must appear in both inflateInternal calls below.
        return (ActivityAimoduleAggregationBinding) ViewDataBinding.bind(component, view, 2131558451);
    }

    @Deprecated
    @NonNull
    public static ActivityAimoduleAggregationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityAimoduleAggregationBinding) ViewDataBinding.inflateInternal(inflater, 2131558451, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAimoduleAggregationBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Null root and attachToRoot false, so the caller attaches getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAimoduleAggregationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityAimoduleAggregationBinding) ViewDataBinding.inflateInternal(inflater, 2131558451, null, false, component);
    }

    /**
     * Arguments are positional, and the order differs from the field declarations.
     * themeTransparentPattern comes first and toolBar and titleView come last. Subclass calls
     * must follow this exact order.
     */
    protected ActivityAimoduleAggregationBinding(Object component, View root,
            HnTransparentPattern themeTransparentPattern,
            HwImageView iconRemind,
            FrameLayout optionAddLayout,
            LinearLayout linearLayout,
            RelativeLayout btnLayout,
            GenerateProgressButton progressButton,
            ThemeToolBar toolBar,
            View titleView) {
        // 0 observable local fields, so ViewDataBinding tracks no observable variables here.
        super(component, root, 0);
        this.themeTransparentPattern = themeTransparentPattern;
        this.iconRemind = iconRemind;
        this.optionAddLayout = optionAddLayout;
        this.linearLayout = linearLayout;
        this.btnLayout = btnLayout;
        this.progressButton = progressButton;
        this.toolBar = toolBar;
        this.titleView = titleView;
    }
}
