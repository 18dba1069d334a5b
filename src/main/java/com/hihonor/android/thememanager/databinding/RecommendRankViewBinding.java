package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.logic.recommend.ui.customview.rank.RecommendRankItemView;

/**
 * recommend rank view binding
 */
public abstract class RecommendRankViewBinding extends ViewDataBinding {
    /**
     * First View
     */
    @NonNull
    public final View firstView;

    /**
     * Second View
     */
    @NonNull
    public final View secondView;

    /**
     * Third View
     */
    @NonNull
    public final View thirdView;

    /**
     * Rank Item View
     */
    @NonNull
    public final RecommendRankItemView rankItemView;

    /**
     * 构造方法
     *
     * @param bindingComponent 数据绑定组件
     * @param root 根布局
     * @param firstView 第一个视图
     * @param secondView 第二个视图
     * @param thirdView 第三个视图
     * @param rankItemView 排名项视图
     */
    protected RecommendRankViewBinding(Object bindingComponent,
            View root,
            View firstView,
            View secondView,
            View thirdView,
            RecommendRankItemView rankItemView) {
        // firstView, secondView and thirdView are plain View fields set without checks. Their
        // @NonNull relies on the caller passing real views, and each stays fixed once assigned.
        super(bindingComponent, root, 0);
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.rankItemView = rankItemView;
    }

    /**
     * 绑定视图
     *
     * @param view 绑定视图
     * @return 绑定对象
     */
    public static RecommendRankViewBinding bind(@NonNull View view) {
        // Forwards with the default component. That may be null when no default was registered.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根容器
     * @param attachToRoot 是否附加到根容器
     * @return 绑定对象
     */
    @NonNull
    public static RecommendRankViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 绑定视图
     *
     * @param view 绑定视图
     * @param component 数据绑定组件
     * @return 绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    public static RecommendRankViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Keep this constant in step with the inflateInternal calls below, so binding an existing
        // view and inflating a new one use one value.
        return ViewDataBinding.bind(component, view, 2131559609);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根容器
     * @param attachToRoot 是否附加到根容器
     * @param component 数据绑定组件
     * @return 绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static RecommendRankViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. It is handed on as given together with attachToRoot and the shared
        // constant.
        return ViewDataBinding.inflateInternal(inflater, root, attachToRoot, 2131559609,
                component);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @return 绑定对象
     */
    @NonNull
    public static RecommendRankViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param component 数据绑定组件
     * @return 绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static RecommendRankViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The parent is fixed to null and attachToRoot to false, so nothing is attached. The
        // caller must insert the returned view.
        return ViewDataBinding.inflateInternal(inflater, null, false, 2131559609, component);
    }
}
