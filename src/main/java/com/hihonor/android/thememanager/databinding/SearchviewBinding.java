package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.entity.HwImmersiveModeLayout;

/**
 * searchview binding
 */
public abstract class SearchviewBinding extends ViewDataBinding {
    /**
     * 搜索视图
     */
    @NonNull
    public final View searchView;

    /**
     * 沉浸布局
     */
    @NonNull
    public final HwImmersiveModeLayout immersiveLayout;

    /**
     * 构造方法
     *
     * @param bindingComponent 数据绑定组件
     * @param root 根布局
     * @param searchView 搜索视图
     * @param immersiveLayout 沉浸布局
     */
    protected SearchviewBinding(Object bindingComponent,
            View root,
            View searchView,
            HwImmersiveModeLayout immersiveLayout) {
        // searchView and immersiveLayout are stored unchecked, so their @NonNull rests on the
        // caller. Both fields are final and never reassigned.
        super(bindingComponent, root, 0);
        this.searchView = searchView;
        this.immersiveLayout = immersiveLayout;
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @return 搜索视图绑定对象
     */
    public static SearchviewBinding bind(@NonNull View view) {
        // Delegates with the default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @return 搜索视图绑定对象
     */
    @NonNull
    public static SearchviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @param component 数据绑定组件
     * @return 搜索视图绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    public static SearchviewBinding bind(@NonNull View view, @Nullable Object component) {
        // This constant must match the one in both inflateInternal calls of this class, so every
        // entry point uses one value.
        return ViewDataBinding.bind(component, view, 2131559649);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @param component 数据绑定组件
     * @return 搜索视图绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static SearchviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Both root and attachToRoot are forwarded as given, with the same constant as bind.
        return ViewDataBinding.inflateInternal(inflater, root, attachToRoot, 2131559649, component);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @return 搜索视图绑定对象
     */
    @NonNull
    public static SearchviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param component 数据绑定组件
     * @return 搜索视图绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static SearchviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attach false, nothing is attached. The caller must add the
        // returned view.
        return ViewDataBinding.inflateInternal(inflater, null, false, 2131559649, component);
    }
}
