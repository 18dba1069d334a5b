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
 * search slot left binding
 */
public abstract class SearchSlotLeftBinding extends ViewDataBinding {
    /**
     * 左侧视图
     */
    @NonNull
    public final LottieAnimationView leftAnimationView;

    /**
     * 左侧容器布局
     */
    @NonNull
    public final FrameLayout leftContainerLayout;

    /**
     * 构造方法
     *
     * @param bindingComponent 数据绑定组件
     * @param root 根布局
     * @param leftAnimationView 左侧动画视图
     * @param leftContainerLayout 左侧容器布局
     */
    protected SearchSlotLeftBinding(Object bindingComponent,
            View root,
            LottieAnimationView leftAnimationView,
            FrameLayout leftContainerLayout) {
        // leftAnimationView and leftContainerLayout are assigned once without null checks.
        // @NonNull depends on the caller supplying both.
        super(bindingComponent, root, 0);
        this.leftAnimationView = leftAnimationView;
        this.leftContainerLayout = leftContainerLayout;
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @return 绑定结果对象
     */
    public static SearchSlotLeftBinding bind(@NonNull View view) {
        // Uses the default component, which is null if none was ever set. The deprecated overload
        // accepts null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 父布局
     * @param attachToRoot 是否附加到父布局
     * @return 绑定结果对象
     */
    @NonNull
    public static SearchSlotLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @param component 数据绑定组件
     * @return 绑定结果对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    public static SearchSlotLeftBinding bind(@NonNull View view, @Nullable Object component) {
        // Keep this constant in step with the inflateInternal calls below. Binding and inflating
        // must use the same value.
        return (SearchSlotLeftBinding) ViewDataBinding.bind(component, view, 2131559642);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 父布局
     * @param attachToRoot 是否附加到父布局
     * @param component 数据绑定组件
     * @return 绑定结果对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static SearchSlotLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // root may be null. It is forwarded as given with attachToRoot and the shared constant.
        return (SearchSlotLeftBinding) ViewDataBinding.inflateInternal(inflater, 2131559642, root, attachToRoot, component);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @return 绑定结果对象
     */
    @NonNull
    public static SearchSlotLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param component 数据绑定组件
     * @return 绑定结果对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static SearchSlotLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The parent is fixed to null and attach to false. The caller is responsible for adding
        // the returned view to a hierarchy.
        return (SearchSlotLeftBinding) ViewDataBinding.inflateInternal(inflater, 2131559642, null, false, component);
    }
}
