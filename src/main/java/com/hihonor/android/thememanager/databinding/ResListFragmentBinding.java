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

import com.hihonor.android.thememanager.designer.widget.ThemeRecyclerView;
import com.hihonor.android.thememanager.mvvm.list.ListViewModel;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

/**
 * res list fragment binding
 */
public abstract class ResListFragmentBinding extends ViewDataBinding {
    /**
     * 根视图容器
     */
    @NonNull
    public final HnTransFrameLayout rootFrame;

    /**
     * 主题回收视图
     */
    @NonNull
    public final ThemeRecyclerView recyclerView;

    /**
     * 内容布局
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * 列表视图模型
     */
    @Bindable
    protected ListViewModel viewModel;

    /**
     * 构造方法
     *
     * @param bindingComponent 数据绑定组件
     * @param root 根布局
     * @param rootFrame 根视图容器
     * @param recyclerView 主题回收视图
     * @param contentLayout 内容布局
     */
    protected ResListFragmentBinding(Object bindingComponent,
            View root,
            HnTransFrameLayout rootFrame,
            ThemeRecyclerView recyclerView,
            LinearLayout contentLayout) {
        // Only the three views are set here. viewModel is not touched, so it stays null until a
        // subclass's setViewModel stores one.
        super(bindingComponent, root, 0);
        this.rootFrame = rootFrame;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @return 资源列表Fragment绑定对象
     */
    public static ResListFragmentBinding bind(@NonNull View view) {
        // Uses the default component, which may be null. The deprecated overload allows that.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @return 资源列表Fragment绑定对象
     */
    @NonNull
    public static ResListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @param component 数据绑定组件
     * @return 资源列表Fragment绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    public static ResListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // This constant must stay the same as in both inflateInternal calls of this class.
        return ViewDataBinding.bind(component, view, 2131559614);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @param component 数据绑定组件
     * @return 资源列表Fragment绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static ResListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The caller's root and attachToRoot are forwarded unchanged with the shared constant.
        return ViewDataBinding.inflateInternal(inflater, root, attachToRoot, 2131559614,
                component);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @return 资源列表Fragment绑定对象
     */
    @NonNull
    public static ResListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param component 数据绑定组件
     * @return 资源列表Fragment绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static ResListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attach false, the returned view is detached and must be added by
        // the caller.
        return ViewDataBinding.inflateInternal(inflater, null, false, 2131559614, component);
    }

    /**
     * 获取列表视图模型
     *
     * @return 列表视图模型
     */
    @Nullable
    public ListViewModel getViewModel() {
        // Returns null until setViewModel has stored a model. Nothing in this class writes the
        // field, so callers must handle null.
        return viewModel;
    }

    /**
     * 设置列表视图模型
     *
     * @param viewModel 列表视图模型
     */
    public abstract void setViewModel(@Nullable ListViewModel viewModel);
}
