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
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * progressbar view new binding
 */
public abstract class ProgressbarViewNewBinding extends ViewDataBinding {
    /**
     * 操作按钮
     */
    @NonNull
    public final HwButton actionButton;

    /**
     * 标题视图
     */
    @NonNull
    public final HwTextView titleView;

    /**
     * 详细进度视图
     */
    @NonNull
    public final DetailProgress detailProgress;

    /**
     * 构造函数
     *
     * @param bindingComponent 数据绑定组件
     * @param root 根布局
     * @param actionButton 按钮
     * @param titleView 标题
     * @param detailProgress 详细进度
     */
    protected ProgressbarViewNewBinding(Object bindingComponent,
            View root,
            HwButton actionButton,
            HwTextView titleView,
            DetailProgress detailProgress) {
        // The three views are assigned with no null check, so @NonNull depends on the caller. The
        // fields are final, so the binding never points at other views later.
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.detailProgress = detailProgress;
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @return 进度条视图新绑定
     */
    public static ProgressbarViewNewBinding bind(@NonNull View view) {
        // Delegates with the default component, which is null unless one has been set. The
        // deprecated overload takes null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @return 进度条视图新绑定
     */
    @NonNull
    public static ProgressbarViewNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @param component 数据绑定组件
     * @return 进度条视图新绑定
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    public static ProgressbarViewNewBinding bind(@NonNull View view, @Nullable Object component) {
        // This constant must equal the one passed to inflateInternal in this class. Changing only
        // one of them splits bind and inflate apart.
        return ViewDataBinding.bind(component, view, 2131559601);
    }

    /**
     * 填充视图
     *
     * @param inflater 填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @param component 数据绑定组件
     * @return 进度条视图新绑定
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static ProgressbarViewNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The caller's root and attachToRoot flag are forwarded as they are, along with the same
        // constant used in bind.
        return ViewDataBinding.inflateInternal(inflater, root, attachToRoot, 2131559601, component);
    }

    /**
     * 填充视图
     *
     * @param inflater 填充器
     * @return 进度条视图新绑定
     */
    @NonNull
    public static ProgressbarViewNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 填充器
     * @param component 数据绑定组件
     * @return 进度条视图新绑定
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static ProgressbarViewNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The parent is always null and attach always false here. The view comes back unattached
        // for the caller to add.
        return ViewDataBinding.inflateInternal(inflater, null, false, 2131559601, component);
    }
}
