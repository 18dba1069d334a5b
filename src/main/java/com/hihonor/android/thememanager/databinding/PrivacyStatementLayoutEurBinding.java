package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * privacy statement layout eur binding
 */
public abstract class PrivacyStatementLayoutEurBinding extends ViewDataBinding {
    /**
     * 标题 tv
     */
    @NonNull
    public final HwTextView titleView;

    /**
     * 摘要 tv
     */
    @NonNull
    public final HwTextView summaryView;

    /**
     * 隐私布局
     */
    @NonNull
    public final HwColumnLinearLayout privacyLayout;

    /**
     * 副标题 tv
     */
    @NonNull
    public final HwTextView subtitleView;

    /**
     * 内容 tv
     */
    @NonNull
    public final HwTextView contentView;

    /**
     * 开关容器
     */
    @NonNull
    public final RelativeLayout switchContainer;

    /**
     * 接受按钮
     */
    @NonNull
    public final HwButton acceptButton;

    /**
     * 拒绝按钮
     */
    @NonNull
    public final HwButton rejectButton;

    /**
     * 页脚 tv
     */
    @NonNull
    public final HwTextView footerView;

    /**
     * 页脚布局
     */
    @NonNull
    public final HwColumnLinearLayout footerLayout;

    /**
     * 开关按钮
     */
    @NonNull
    public final Switch consentSwitch;

    /**
     * 外层布局
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * 构造方法
     *
     * @param bindingComponent 数据绑定组件
     * @param root 根布局
     * @param titleView 标题视图
     * @param summaryView 摘要视图
     * @param privacyLayout 隐私布局
     * @param subtitleView 副标题视图
     * @param contentView 内容视图
     * @param switchContainer 开关容器
     * @param acceptButton 同意按钮
     * @param rejectButton 拒绝按钮
     * @param footerView 页脚视图
     * @param footerLayout 页脚布局
     * @param consentSwitch 同意开关
     * @param rootLayout 根布局
     */
    protected PrivacyStatementLayoutEurBinding(Object bindingComponent,
            View root,
            HwTextView titleView,
            HwTextView summaryView,
            HwColumnLinearLayout privacyLayout,
            HwTextView subtitleView,
            HwTextView contentView,
            RelativeLayout switchContainer,
            HwButton acceptButton,
            HwButton rejectButton,
            HwTextView footerView,
            HwColumnLinearLayout footerLayout,
            Switch consentSwitch,
            LinearLayout rootLayout) {
        // No null check is made here, so the @NonNull on each of the twelve fields holds only if
        // the caller passes a view for every argument. Each field is final and set once, so the
        // binding keeps the same views for its whole life.
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.summaryView = summaryView;
        this.privacyLayout = privacyLayout;
        this.subtitleView = subtitleView;
        this.contentView = contentView;
        this.switchContainer = switchContainer;
        this.acceptButton = acceptButton;
        this.rejectButton = rejectButton;
        this.footerView = footerView;
        this.footerLayout = footerLayout;
        this.consentSwitch = consentSwitch;
        this.rootLayout = rootLayout;
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @return 隐私声明布局EUR绑定对象
     */
    public static PrivacyStatementLayoutEurBinding bind(@NonNull View view) {
        // Forwards to the deprecated overload with the default component. That component is null
        // when none has been set, and the overload accepts null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @return 隐私声明布局EUR绑定对象
     */
    @NonNull
    public static PrivacyStatementLayoutEurBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument inflate but with the default component. Both root and
        // attachToRoot are passed through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 绑定视图
     *
     * @param view 根视图
     * @param component 数据绑定组件
     * @return 隐私声明布局EUR绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    public static PrivacyStatementLayoutEurBinding bind(@NonNull View view,
            @Nullable Object component) {
        // This constant must stay equal to the one given to inflateInternal in this class, so that
        // bind and every inflate entry point use one value.
        return ViewDataBinding.bind(component, view, 2131559598);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param root 根视图
     * @param attachToRoot 是否附加到根视图
     * @param component 数据绑定组件
     * @return 隐私声明布局EUR绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static PrivacyStatementLayoutEurBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both root, which may be null, and attachToRoot go through as given. The constant must
        // match the one in bind above.
        return ViewDataBinding.inflateInternal(inflater, root, attachToRoot, 2131559598,
                component);
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @return 隐私声明布局EUR绑定对象
     */
    @NonNull
    public static PrivacyStatementLayoutEurBinding inflate(@NonNull LayoutInflater inflater) {
        // This entry point takes no parent. It delegates to the two-argument overload, which fixes
        // the parent to null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param component 数据绑定组件
     * @return 隐私声明布局EUR绑定对象
     * @deprecated 请使用默认组件版本
     */
    @Deprecated
    @NonNull
    public static PrivacyStatementLayoutEurBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The parent is fixed to null and attachToRoot to false, so the caller must add the
        // returned root view to a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, null, false, 2131559598,
                component);
    }
}
