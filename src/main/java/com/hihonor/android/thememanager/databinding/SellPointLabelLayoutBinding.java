package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * sell point label layout binding
 */
public abstract class SellPointLabelLayoutBinding extends ViewDataBinding {
    /**
     * 标签布局
     */
    @NonNull
    public final LinearLayout labelLayout;

    /**
     * 构造函数
     *
     * @param bindingComponent 数据绑定组件
     * @param root 根视图
     * @param labelLayout 标签布局
     */
    protected SellPointLabelLayoutBinding(Object bindingComponent,
            View root,
            LinearLayout labelLayout) {
        // labelLayout is the only view stored, and it is not checked for null. @NonNull holds only
        // if the caller passes a real layout, which then stays fixed.
        super(bindingComponent, root, 0);
        this.labelLayout = labelLayout;
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @return 绑定后的SellPointLabelLayoutBinding实例
     */
    public static SellPointLabelLayoutBinding bind(@NonNull View view) {
        // Forwards with the default component. That is null when none has been registered.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @return 绑定后的SellPointLabelLayoutBinding实例
     */
    @NonNull
    public static SellPointLabelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 绑定视图（已弃用）
     *
     * @param view 根视图
     * @param component 数据绑定组件
     * @return 绑定后的SellPointLabelLayoutBinding实例
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    public static SellPointLabelLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Keep this constant identical to the one in the inflate overloads below, so bind and
        // inflate agree.
        return (SellPointLabelLayoutBinding) ViewDataBinding.bind(component, view, 2131559653);
    }

    /**
     * 填充视图（已弃用）
     *
     * @param inflater 填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @param component 数据绑定组件
     * @return 绑定后的SellPointLabelLayoutBinding实例
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static SellPointLabelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The caller's root, which may be null, and attachToRoot flag pass through unchanged.
        return (SellPointLabelLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559653, root, attachToRoot, component);
    }

    /**
     * 填充视图
     *
     * @param inflater 填充器
     * @return 绑定后的SellPointLabelLayoutBinding实例
     */
    @NonNull
    public static SellPointLabelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图（已弃用）
     *
     * @param inflater 填充器
     * @param component 数据绑定组件
     * @return 绑定后的SellPointLabelLayoutBinding实例
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static SellPointLabelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The parent is always null and attach always false, so the view returned is detached and
        // must be placed by the caller.
        return (SellPointLabelLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559653, null, false, component);
    }
}
