package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * reslist provider binding
 */
public abstract class ReslistProviderBinding extends ViewDataBinding {
    /**
     * 服务提供者视图
     */
    @NonNull
    public final View providerView;

    /**
     * 构造方法
     *
     * @param bindingComponent 数据绑定组件
     * @param root 根视图
     * @param providerView 服务提供者视图
     */
    protected ReslistProviderBinding(Object bindingComponent,
            View root,
            View providerView) {
        // providerView is stored without a null check. @NonNull therefore holds only when the
        // caller passes a real view, and the field never changes afterwards.
        super(bindingComponent, root, 0);
        this.providerView = providerView;
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @return 资源列表提供服务绑定视图
     */
    public static ReslistProviderBinding bind(@NonNull View view) {
        // Delegates with the default component, which is null if none was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @return 资源列表提供服务绑定视图
     */
    @NonNull
    public static ReslistProviderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @param component 数据绑定组件
     * @return 资源列表提供服务绑定视图
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    public static ReslistProviderBinding bind(@NonNull View view, @Nullable Object component) {
        // Keep this constant equal to the one in the inflate overloads below, so all entry points
        // of this binding agree.
        return (ReslistProviderBinding) ViewDataBinding.bind(component, view, 2131559615);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @param component 数据绑定组件
     * @return 资源列表提供服务绑定视图
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static ReslistProviderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both root, which may be null, and attachToRoot go through untouched.
        return (ReslistProviderBinding) ViewDataBinding.inflateInternal(inflater, 2131559615, root, attachToRoot, component);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @return 资源列表提供服务绑定视图
     */
    @NonNull
    public static ReslistProviderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param component 数据绑定组件
     * @return 资源列表提供服务绑定视图
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static ReslistProviderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The parent is always null and attach always false, so the caller must add the returned
        // root view itself.
        return (ReslistProviderBinding) ViewDataBinding.inflateInternal(inflater, 2131559615, null, false, component);
    }
}
