/*
 * Holds four views of one layout, an HwButton, a LinearLayout and two HwTextViews, in final fields
 * set by the constructor. The factories follow one pattern: methods without a component obtain
 * DataBindingUtil.getDefaultComponent() and delegate. The deprecated methods pass one fixed layout
 * id to ViewDataBinding to inflate new views or bind existing ones.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class IncentiveWatchVideoBinding extends ViewDataBinding {

    @NonNull
    public final HwButton watchButton;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final HwTextView titleText;
    @NonNull
    public final HwTextView descriptionText;


    /**
     * Assigns each view once in argument order. The 0 passed up means the binding registers no
     * observable local fields.
     */
    protected IncentiveWatchVideoBinding(Object component, View view, HwButton watchButton2, LinearLayout infoLayout2, HwTextView titleText2, HwTextView descriptionText2) {
        super(component, view, 0);
        this.watchButton = watchButton2;
        this.infoLayout = infoLayout2;
        this.titleText = titleText2;
        this.descriptionText = descriptionText2;
    }

    public static IncentiveWatchVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncentiveWatchVideoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncentiveWatchVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts what the library returns for this view and layout id to this binding type.
        return (IncentiveWatchVideoBinding) ViewDataBinding.bind(component, view, 2131559216);
    }

    @NonNull
    public static IncentiveWatchVideoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncentiveWatchVideoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root layout params from the XML
        // are not applied.
        return (IncentiveWatchVideoBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559216, null, false, component);
    }

    @Deprecated
    @NonNull
    public static IncentiveWatchVideoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // Passes the caller's parent and attach flag straight to the library.
        return (IncentiveWatchVideoBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559216, viewGroup, attachToRoot, component);
    }
}
