/*
 * Holds a loading layout's LinearLayout, ProgressBar and HwTextView in final fields, so callers
 * can show progress and text without lookups. Static bind and inflate overloads resolve to
 * ViewDataBinding calls with one shared layout constant, the short forms adding DataBindingUtil's
 * default component.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class BaseLayoutLoadingBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final HwTextView loadingText;

    public static BaseLayoutLoadingBinding bind(@NonNull View view) {
        // Delegates with the default component; the cast in the overload below fails if the view
        // belongs to another binding layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseLayoutLoadingBinding bind(@NonNull View view, @Nullable Object component) {
        // Shares its constant with both inflate paths, which keeps bind and inflate returning the
        // same binding class.
        return (BaseLayoutLoadingBinding) ViewDataBinding.bind(component, view, 2131558555);
    }

    @Deprecated
    @NonNull
    public static BaseLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only provides layout params for the inflated root; with
        // true the view is added to root at once.
        return (BaseLayoutLoadingBinding) ViewDataBinding.inflateInternal(inflater, 2131558555, root, attachToRoot, component);
    }

    @NonNull
    public static BaseLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false attachToRoot return a detached view, with the root element's layout
        // params ignored.
        return (BaseLayoutLoadingBinding) ViewDataBinding.inflateInternal(inflater, 2131558555, null, false, component);
    }

    protected BaseLayoutLoadingBinding(Object bindingComponent, View root, LinearLayout loadingLayout, ProgressBar progressBar, HwTextView loadingText) {
        // Passes 0 as the library's local field count, since no field is a nested binding; the
        // three views stay fixed once assigned.
        super(bindingComponent, root, 0);
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
    }
}
