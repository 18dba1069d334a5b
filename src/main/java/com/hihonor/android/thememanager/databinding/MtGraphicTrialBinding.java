/*
 * Wraps the mt_graphic_trial layout and exposes one view, a ListTrialProgressBarButton, as
 * trialButton. Each inflate or bind overload without a component argument delegates to its
 * deprecated counterpart using DataBindingUtil's default component, and those counterparts call
 * ViewDataBinding with this layout id.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.entity.ListTrialProgressBarButton;

public abstract class MtGraphicTrialBinding extends ViewDataBinding {

    @NonNull
    public final ListTrialProgressBarButton trialButton;

    /**
     * The parameter is named listTrialProgressBarButton but is stored in the field trialButton;
     * zero tells the base class there are no observed fields.
     */
    protected MtGraphicTrialBinding(Object dataBindingComponent, View root, ListTrialProgressBarButton listTrialProgressBarButton) {
        super(dataBindingComponent, root, 0);
        this.trialButton = listTrialProgressBarButton;
    }

    @NonNull
    public static MtGraphicTrialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtGraphicTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given here, so the root is returned detached and its declared layout
        // parameters are not resolved against a container.
        return (MtGraphicTrialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mt_graphic_trial, null, false, component);
    }

    @NonNull
    public static MtGraphicTrialBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtGraphicTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed on as the attach flag. The root is added to viewGroup only when
        // attachToRoot is true and viewGroup is non-null.
        return (MtGraphicTrialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mt_graphic_trial, viewGroup, attachToRoot, component);
    }

    public static MtGraphicTrialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtGraphicTrialBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the runtime maps the view to a binding of another
        // class.
        return (MtGraphicTrialBinding) ViewDataBinding.bind(component, view, R.layout.mt_graphic_trial);
    }
}
