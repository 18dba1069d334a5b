/*
 * Wraps a list-fragment layout with two HwTextViews, a fling-controllable recycler view and a
 * LinearLayout, plus a bindable ListViewModel. Static bind and inflate overloads without a
 * component supply DataBindingUtil.getDefaultComponent() to the deprecated ones. Those hand the
 * shared layout constant to ViewDataBinding and cast the result. The model is written through the
 * abstract setViewModel and read through getViewModel, which returns the protected field as is.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.mvvm.list.ListViewModel;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class NewResListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final HwTextView firstTextView;

    @Bindable
    protected ListViewModel viewModel;
    @NonNull
    public final HwTextView secondTextView;
    @NonNull
    public final FlingControllableHwRecyclerview recyclerView;

    @NonNull
    public final LinearLayout linearLayout;
    public static NewResListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewResListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewResListFragmentBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // bind attaches to a view that already exists rather than inflating. It uses the same
        // layout constant as the inflateInternal calls, so all factories agree on the layout.
        return (NewResListFragmentBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131559530);
    }

    @Deprecated
    @NonNull
    public static NewResListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToParent, @Nullable Object dataBindingComponent) {
        return (NewResListFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131559530, root, attachToParent, dataBindingComponent);
    }

    protected NewResListFragmentBinding(Object c, View view, HwTextView firstTextView,
                                        HwTextView secondTextView, FlingControllableHwRecyclerview recyclerView, LinearLayout linearLayout) {
        // 0 observable fields are registered with the base class. The four views are stored in
        // final fields in the order given, and the constructor does no null check of its own.
        super(c, view, 0);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.recyclerView = recyclerView;
        this.linearLayout = linearLayout;
    }

    /**
     * An implementation has to assign viewModel itself; otherwise getViewModel keeps returning the
     * old value or null.
     */
    public abstract void setViewModel(@Nullable ListViewModel viewModel);

    @Nullable
    public ListViewModel getViewModel() {
        return this.viewModel;
    }

    @NonNull
    public static NewResListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewResListFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object dataBindingComponent) {
        // Null root and attachToParent false: the returned tree is detached and has no parent
        // layout params until the caller adds it.
        return (NewResListFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131559530, null, false, dataBindingComponent);
    }
}
