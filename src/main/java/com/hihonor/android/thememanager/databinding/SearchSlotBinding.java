package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * search slot binding
 */
public abstract class SearchSlotBinding extends ViewDataBinding {
    /**
     * 动画视图
     */
    @NonNull
    public final LottieAnimationView animationView;

    /**
     * 容器布局
     */
    @NonNull
    public final FrameLayout containerLayout;

    /**
     * 构造方法
     *
     * @param bindingComponent 数据绑定组件
     * @param root 根布局
     * @param animationView 动画视图
     * @param containerLayout 容器布局
     */
    protected SearchSlotBinding(Object bindingComponent,
            View root,
            LottieAnimationView animationView,
            FrameLayout containerLayout) {
        // Neither view is checked for null, so the @NonNull fields depend on the caller. Both are
        // final and keep the same view for the binding's life.
        super(bindingComponent, root, 0);
        this.animationView = animationView;
        this.containerLayout = containerLayout;
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @return 搜索插槽绑定对象
     */
    public static SearchSlotBinding bind(@NonNull View view) {
        // Forwards with the default component. That may be null when no default exists.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @return 搜索插槽绑定对象
     */
    @NonNull
    public static SearchSlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @param component 数据绑定组件
     * @return 搜索插槽绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    public static SearchSlotBinding bind(@NonNull View view, @Nullable Object component) {
        // This constant must stay identical to the one used by inflateInternal in this class. A
        // change to only one would split bind from inflate.
        return (SearchSlotBinding) ViewDataBinding.bind(component, view, 2131559639);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @param component 数据绑定组件
     * @return 搜索插槽绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static SearchSlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The caller's root and attachToRoot are passed through with the shared constant.
        return (SearchSlotBinding) ViewDataBinding.inflateInternal(inflater, 2131559639, root, attachToRoot, component);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @return 搜索插槽绑定对象
     */
    @NonNull
    public static SearchSlotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param component 数据绑定组件
     * @return 搜索插槽绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static SearchSlotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given and attach is false, so the view is returned detached for the caller
        // to place.
        return (SearchSlotBinding) ViewDataBinding.inflateInternal(inflater, 2131559639, null, false, component);
    }
}
