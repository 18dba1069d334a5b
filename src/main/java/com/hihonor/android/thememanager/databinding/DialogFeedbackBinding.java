/*
 * Exposes a feedback dialog layout: two ConstraintLayouts, a RecyclerView list and a LinearLayout
 * empty-state view. Inflation runs through ViewDataBinding.inflateInternal and binding of an
 * existing root runs through ViewDataBinding.bind, each with one shared layout id. Component-free
 * overloads delegate after fetching DataBindingUtil.getDefaultComponent(). Nothing here sets the
 * list's adapter or switches between the list and the empty layout, so the code that holds the
 * binding must do both.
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
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

public abstract class DialogFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout feedbackRoot;

    @NonNull
    public final ConstraintLayout feedbackContent;

    @NonNull
    public final RecyclerView feedbackList;

    @NonNull
    public final LinearLayout emptyLayout;

    /**
     * feedbackRoot and feedbackContent share the type ConstraintLayout, so swapping those two
     * arguments would still compile but bind the wrong views. The zero count disables tracking of
     * observable fields.
     */
    protected DialogFeedbackBinding(Object component, View root, ConstraintLayout feedbackRoot, ConstraintLayout feedbackContent, RecyclerView feedbackList, LinearLayout emptyLayout) {
        super(component, root, 0);
        this.feedbackRoot = feedbackRoot;
        this.feedbackContent = feedbackContent;
        this.feedbackList = feedbackList;
        this.emptyLayout = emptyLayout;
    }

    @NonNull
    public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // With attachToParent true the root joins container right away; with false, container only
        // shapes layout parameters.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        return (DialogFeedbackBinding) ViewDataBinding.inflateInternal(inflater, 2131558652, container, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root comes back with no parent, ready for the caller to place, for example as a
        // dialog's content.
        return (DialogFeedbackBinding) ViewDataBinding.inflateInternal(inflater, 2131558652, (ViewGroup) null, false, component);
    }

    public static DialogFeedbackBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFeedbackBinding bind(@NonNull View root, @Nullable Object component) {
        // A root inflated from a different layout will not map to this binding type, so the cast
        // depends on the id matching.
        return (DialogFeedbackBinding) ViewDataBinding.bind(component, root, 2131558652);
    }
}
