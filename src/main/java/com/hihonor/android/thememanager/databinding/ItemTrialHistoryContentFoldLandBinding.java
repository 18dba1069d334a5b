/*
 * Binding for item_trial_history_content_fold_land that exposes the content ConstraintLayout. It
 * uses the same field name as ItemTrialHistoryContentBinding, but the two classes share only
 * ViewDataBinding, so code typed to one cannot accept the other. All entry points go through
 * ViewDataBinding with R.layout.item_trial_history_content_fold_land. The component-less overloads
 * supply DataBindingUtil's default component to the deprecated ones.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;

public abstract class ItemTrialHistoryContentFoldLandBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentLayout;

    protected ItemTrialHistoryContentFoldLandBinding(Object bindingComponent, View view,
        ConstraintLayout constraintLayout) {
        // Passes 0 local fields, so this binding registers nothing to observe and only keeps
        // contentLayout.
        super(bindingComponent, view, 0);
        this.contentLayout = constraintLayout;
    }

    public static ItemTrialHistoryContentFoldLandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTrialHistoryContentFoldLandBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTrialHistoryContentFoldLandBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view, which is expected to come from the fold_land layout and
        // not from the plain content layout.
        return (ItemTrialHistoryContentFoldLandBinding) ViewDataBinding.bind(component, view, R.layout.item_trial_history_content_fold_land);
    }

    @Deprecated
    @NonNull
    public static ItemTrialHistoryContentFoldLandBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the tree joins viewGroup; with false, viewGroup supplies only the
        // root's layout params and the caller attaches the root later.
        return (ItemTrialHistoryContentFoldLandBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_trial_history_content_fold_land, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ItemTrialHistoryContentFoldLandBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTrialHistoryContentFoldLandBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable Object component) {
        // Without a parent, the root's layout_ attributes have nothing to resolve against until it
        // is attached to a parent.
        return (ItemTrialHistoryContentFoldLandBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_trial_history_content_fold_land, null, false, component);
    }
}
