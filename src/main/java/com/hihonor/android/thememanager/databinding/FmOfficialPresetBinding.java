/*
 * Wraps a layout whose bound view is the ListView presetList, giving callers that list without a
 * findViewById lookup. Callers pick an inflate overload to create the views, or bind to attach to
 * views built elsewhere; every non-deprecated overload forwards the default component from
 * DataBindingUtil to the matching deprecated one.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FmOfficialPresetBinding extends ViewDataBinding {
    @NonNull
    public final ListView presetList;

    protected FmOfficialPresetBinding(Object dataBindingComponent, View view, ListView listView) {
        super(dataBindingComponent, view, 0);
        this.presetList = listView;
    }

    public static FmOfficialPresetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FmOfficialPresetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent) {
        // When attachToParent is true the inflated root is added to viewGroup at once; when false
        // viewGroup only supplies layout parameters.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FmOfficialPresetBinding bind(@NonNull View view, @Nullable Object component) {
        return (FmOfficialPresetBinding) ViewDataBinding.bind(component, view, 2131558712);
    }

    @Deprecated
    @NonNull
    public static FmOfficialPresetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToParent, @Nullable Object component) {
        return (FmOfficialPresetBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558712, viewGroup, attachToParent, component);
    }

    @NonNull
    public static FmOfficialPresetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FmOfficialPresetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FmOfficialPresetBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558712, null, false, component);
    }
}
