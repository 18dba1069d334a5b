/*
 * Gives typed access to the views of one inflated layout: a sub-tab widget over a ViewPager2, a
 * content LinearLayout, two ViewStubProxy slots, and blur-styled top and bottom containers inside
 * a base pattern, plus a SortRootViewModel slot. The static inflate and bind overloads all reach
 * ViewDataBinding with one shared layout id and cast the result to this abstract type, so the
 * concrete object is whatever subclass the data binding runtime creates for that id. View
 * references are fixed once by the protected constructor. The view model is the only mutable
 * state, read through getViewModel and written through the abstract setViewModel.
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
import androidx.databinding.ViewStubProxy;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.logic.category.model.SortRootViewModel;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;

/**
 * VSubtabLayoutBinding
 *
 */
public abstract class VSubtabLayoutBinding extends ViewDataBinding {

    /**
     * Each view field is final and set once in the constructor, so callers can read it without a
     * null check once inflate or bind has returned.
     */
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * topStub and bottomStub share the type ViewStubProxy, so the compiler cannot tell them apart.
     */
    @NonNull
    public final ViewStubProxy topStub;
    @NonNull
    public final ViewStubProxy bottomStub;
    @NonNull
    public final HwSubTabWidget subTabWidget;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final HnBlurTopContainer topContainer;
    @NonNull
    public final HnBlurBottomContainer bottomContainer;
    @NonNull
    public final HnBlurBasePattern basePattern;

    @Bindable
    protected SortRootViewModel viewModel;

    /**
     * The parameter order differs from the field order and is the contract with the concrete
     * subclass, which must pass views in exactly this sequence.
     */
    protected VSubtabLayoutBinding(Object bindingComponent, View root, HwSubTabWidget subTabWidget,
                                HnBlurBottomContainer bottomContainer, HnBlurBasePattern basePattern,
                                HnBlurTopContainer topContainer,
                                ViewStubProxy topStub, ViewStubProxy bottomStub, LinearLayout contentLayout,
                                ViewPager2 viewPager) {
        // The 0 reserves no observable local-field slots in ViewDataBinding for this binding.
        super(bindingComponent, root, 0);
        this.subTabWidget = subTabWidget;
        this.bottomContainer = bottomContainer;
        this.basePattern = basePattern;
        this.topContainer = topContainer;
        this.topStub = topStub;
        this.bottomStub = bottomStub;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
    }

    /**
     * viewModel
     * @return SortRootViewModel
     *
     */
    @Nullable
    public SortRootViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Abstract, so the concrete binding decides how a new model is stored and pushed into the
     * views; null is allowed by the annotation.
     */
    public abstract void setViewModel(@Nullable SortRootViewModel viewModel);

    /**
     * inflate
     * @param inflater LayoutInflater
     * @return VSubtabLayoutBinding
     *
     */
    @NonNull
    public static VSubtabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param root root
     * @return VSubtabLayoutBinding
     *
     */
    @Deprecated
    @NonNull
    public static VSubtabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object root) {
        // The parameter named root is passed in the binding-component slot of inflateInternal, not
        // used as a view. With a null parent and attach false, the returned hierarchy is detached
        // and the caller must add it to a parent.
        return (VSubtabLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559731, null, false, root);
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @return VSubtabLayoutBinding
     *
     */
    @NonNull
    public static VSubtabLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup container, boolean b) {
        return inflate(inflater, container, b, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param b b
     * @param root root
     * @return VSubtabLayoutBinding
     *
     */
    @Deprecated
    @NonNull
    public static VSubtabLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup container, boolean b,
                                               @Nullable Object root) {
        // Same layout id as the other overloads here; every call in this class must keep using one
        // id.
        return (VSubtabLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559731, container, b, root);
    }

    /**
     * bind
     * @param view View
     * @return VSubtabLayoutBinding
     *
     */
    public static VSubtabLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     * @param view View
     * @param root root
     * @return VSubtabLayoutBinding
     *
     */
    @Deprecated
    public static VSubtabLayoutBinding bind(@NonNull View view, @Nullable Object root) {
        // As in inflate, the argument named root is the binding component, and view is the already
        // inflated hierarchy being wrapped.
        return (VSubtabLayoutBinding) ViewDataBinding.bind(root, view, 2131559731);
    }
}
