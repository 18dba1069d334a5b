package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.entity.DetailProgress;
import com.hihonor.uikit.hwbutton.widget.HwButton;

/**
 * progressbar view binding
 */
public abstract class ProgressbarViewBinding extends ViewDataBinding {
    /**
     * 操作按钮
     */
    @NonNull
    public final HwButton progressButton;

    /**
     * 详细进度视图
     */
    @NonNull
    public final DetailProgress detailProgress;

    /**
     * 构造方法
     *
     * @param bindingComponent 数据绑定组件
     * @param root 根布局
     * @param progressButton 操作按钮
     * @param detailProgress 详细进度视图
     */
    protected ProgressbarViewBinding(Object bindingComponent,
            View root,
            HwButton progressButton,
            DetailProgress detailProgress) {
        // Both views are stored without a null check. Their @NonNull only holds if the caller
        // supplies non-null views.
        super(bindingComponent, root, 0);
        this.progressButton = progressButton;
        this.detailProgress = detailProgress;
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @return 进度栏视图绑定对象
     */
    public static ProgressbarViewBinding bind(@NonNull View view) {
        // Uses the default component, which may be null if none was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @return 进度栏视图绑定对象
     */
    @NonNull
    public static ProgressbarViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @param component 数据绑定组件
     * @return 进度栏视图绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    public static ProgressbarViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Keep this constant identical to the one in the inflate overloads below. Otherwise bind
        // and inflate would use different values.
        return ViewDataBinding.bind(component, view, 2131559600);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @param component 数据绑定组件
     * @return 进度栏视图绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static ProgressbarViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both root and attachToRoot are forwarded unchanged. The constant must match bind.
        return ViewDataBinding.inflateInternal(inflater, root, attachToRoot, 2131559600, component);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @return 进度栏视图绑定对象
     */
    @NonNull
    public static ProgressbarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param component 数据绑定组件
     * @return 进度栏视图绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static ProgressbarViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach are passed, so the returned view is detached and the caller has
        // to place it.
        return ViewDataBinding.inflateInternal(inflater, null, false, 2131559600, component);
    }
}
