/*
 * Wraps one inflated layout and holds typed references to its transparency frame and its recycler
 * view, plus a bindable MyPayedViewModel. Callers get an instance from the static bind or inflate
 * overloads. The short overloads pass DataBindingUtil.getDefaultComponent() to the deprecated long
 * forms, which hand the shared layout constant to ViewDataBinding and cast the result to this
 * type. The view model goes in through the abstract setViewModel and comes back through
 * getViewModel, which just reads the protected field.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.mvvm.pay.MyPayedViewModel;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class MyPayedListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final HnTransFrameLayout transparencyFrame;

    @Bindable
    protected MyPayedViewModel viewModel;

    @NonNull
    public final FlingControllableHwRecyclerview recyclerView;

    public static MyPayedListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyPayedListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyPayedListFragmentBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // ViewDataBinding.bind wraps a view that is already inflated instead of inflating a new
        // one. It takes the constant as the layout to bind, and the same constant is used by both
        // inflateInternal calls below.
        return (MyPayedListFragmentBinding) ViewDataBinding.bind(dataBindingComponent, view, 2131559517);
    }

    @Deprecated
    @NonNull
    public static MyPayedListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToParent, @Nullable Object dataBindingComponent) {
        return (MyPayedListFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131559517, root, attachToParent, dataBindingComponent);
    }

    protected MyPayedListFragmentBinding(Object c, View view, HnTransFrameLayout transparencyFrame,
                                         FlingControllableHwRecyclerview recyclerView) {
        // The trailing 0 tells the base class how many observable local fields to track; this
        // binding declares none.
        super(c, view, 0);
        this.transparencyFrame = transparencyFrame;
        this.recyclerView = recyclerView;
    }

    /**
     * Abstract. Because getViewModel only returns the field, an implementation must store the
     * argument in viewModel for the getter to see it.
     */
    public abstract void setViewModel(@Nullable MyPayedViewModel viewModel);

    @Nullable
    public MyPayedViewModel getViewModel() {
        return this.viewModel;
    }

    @NonNull
    public static MyPayedListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyPayedListFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object dataBindingComponent) {
        // With a null root and attachToParent false, the layout is inflated detached. The returned
        // root has no parent layout params until the caller adds it to a container.
        return (MyPayedListFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131559517, null, false, dataBindingComponent);
    }
}
