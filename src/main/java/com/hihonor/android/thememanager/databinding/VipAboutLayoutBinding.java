package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

/**
 * VipAboutLayoutBinding
 *
 */
public abstract class VipAboutLayoutBinding extends ViewDataBinding {
    /**
     * The eight final, non-null view fields are set only by the constructor.
     */
    @NonNull
    public final RelativeLayout firstLayout;

    @NonNull
    public final HnGradientBlurTopContainer blurTopContainer;

    /**
     * statusBarView is typed as a plain View, so any View passes the constructor's type check.
     */
    @NonNull
    public final View statusBarView;

    @NonNull
    public final RelativeLayout secondLayout;

    @NonNull
    public final HnTransparentPattern transparentPattern;

    @NonNull
    public final ThemeToolBar toolBar;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final HwScrollView scrollView;

    /**
     * firstLayout and secondLayout are both RelativeLayout and sit side by side in the signature,
     * so swapping them compiles. Match arguments to fields by name.
     */
    protected VipAboutLayoutBinding(Object bindingComponent, View root, View statusBarView,
                                 HnTransparentPattern transparentPattern, HnGradientBlurTopContainer blurTopContainer,
                                 ThemeToolBar toolBar, RelativeLayout firstLayout,
                                 RelativeLayout secondLayout, HwScrollView scrollView,
                                 TextView contentText) {
        // A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0);
        this.statusBarView = statusBarView;
        this.transparentPattern = transparentPattern;
        this.blurTopContainer = blurTopContainer;
        this.toolBar = toolBar;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.scrollView = scrollView;
        this.contentText = contentText;
    }

    /**
     * inflate
     * @param inflater  the parameter of LayoutInflater type  LayoutInflater
     * @return VipAboutLayoutBinding
     *
     */
    @NonNull
    public static VipAboutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is passed into the overload's Object parameter named root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param root  the parameter of Object type  root
     * @return VipAboutLayoutBinding
     *
     */
    @Deprecated
    @NonNull
    public static VipAboutLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object root) {
        // The same number is used in every overload of this class, so change all of them or none.
        return (VipAboutLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559749, null, false, root);
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container  the parameter of ViewGroup type  container
     * @param b boolean
     * @return VipAboutLayoutBinding
     *
     */
    @NonNull
    public static VipAboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup container, boolean b) {
        // The container may be null, and b is forwarded unchanged.
        return inflate(inflater, container, b, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     * @param inflater LayoutInflater
     * @param container  the parameter of ViewGroup type container
     * @param b b
     * @param root   the parameter of Object type  root
     * @return VipAboutLayoutBinding
     *
     */
    @Deprecated
    @NonNull
    public static VipAboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup container, boolean b, @Nullable Object root) {
        return (VipAboutLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559749, container, b, root);
    }

    /**
     * bind
     * @param view View
     * @return VipAboutLayoutBinding
     *
     */
    public static VipAboutLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     * @param view View
     * @param root  the parameter of Object type   root
     * @return VipAboutLayoutBinding
     *
     */
    @Deprecated
    public static VipAboutLayoutBinding bind(@NonNull View view, @Nullable Object root) {
        // A mismatched number makes this cast throw ClassCastException.
        return (VipAboutLayoutBinding) ViewDataBinding.bind(root, view, 2131559749);
    }
}
