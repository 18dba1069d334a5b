/*
 * Binds a layout holding a text view and a DetailProgress widget, exposing both as final fields
 * set once in the constructor. Static factories bind an existing view or inflate a new one under a
 * fixed integer id. Each overload without a component delegates to its deprecated twin using
 * DataBindingUtil's default component.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.entity.DetailProgress;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class ListTrialProgressbarViewBinding extends ViewDataBinding {
    @NonNull
    public final HwTextView progressText;

    /**
     * Typed as the app's DetailProgress class, so callers drive progress through that class's own
     * API rather than a stock ProgressBar.
     */
    @NonNull
    public final DetailProgress progress;

    protected ListTrialProgressbarViewBinding(Object component, View root, HwTextView hwTextView, DetailProgress detailProgress) {
        // Zero local fields: no observable variables are tracked, so the binding only holds the
        // two view references.
        super(component, root, 0);
        this.progressText = hwTextView;
        this.progress = detailProgress;
    }

    public static ListTrialProgressbarViewBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListTrialProgressbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached) {
        // When attached is true the new root is added to parent; when false, parent only supplies
        // layout params, following LayoutInflater rules.
        return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListTrialProgressbarViewBinding bind(@NonNull View root, @Nullable Object component) {
        return (ListTrialProgressbarViewBinding) ViewDataBinding.bind(component, root, 2131559333);
    }

    @Deprecated
    @NonNull
    public static ListTrialProgressbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached, @Nullable Object component) {
        return (ListTrialProgressbarViewBinding) ViewDataBinding.inflateInternal(inflater, 2131559333, parent, attached, component);
    }

    @NonNull
    public static ListTrialProgressbarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListTrialProgressbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses the same id as bind, so a view inflated here can later be re-bound through
        // bind(root).
        return (ListTrialProgressbarViewBinding) ViewDataBinding.inflateInternal(inflater, 2131559333, null, false, component);
    }
}
