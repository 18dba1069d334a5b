/*
 * Gives typed access to eleven widgets of one inflated layout, among them an edit text, a button,
 * a scroll view, a toolbar and several containers. Callers obtain an instance only through the
 * static factories. Those without a component argument pull in DataBindingUtil's default component
 * and forward to deprecated overloads, which hand the shared layout constant to ViewDataBinding's
 * inflate or bind helper. The protected constructor stores whatever views the generated subclass
 * passes, in that subclass's argument order.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

/**
 * Data binding for the open VIP redeem layout.
 */
public abstract class OpenVipRedeemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View anchorView;

    @NonNull
    public final HwButton button;

    @NonNull
    public final ConstraintLayout idBottom;

    @NonNull
    public final HwEditText editText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final HwImageView idCardPrev;

    @NonNull
    public final LinearLayoutCompat linearLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final HwScrollView scrollView;

    @NonNull
    public final HnTransFrameLayout idHeadCover;

    @NonNull
    public final ThemeToolBar hwtoolbar;


    protected OpenVipRedeemLayoutBinding(
        Object _bindingComponent, View _root,
        HwEditText editText, ThemeToolBar toolbar, ConstraintLayout idBottom, View anchorView,
        HwImageView idCardPrev, HnTransFrameLayout idHeadCover, LinearLayoutCompat linearLayout,
        ImageView icon, HwScrollView scrollView, HwButton button, RelativeLayout relativeLayout) {
        // No locally observed fields are registered for this layout.
        super(_bindingComponent, _root, 0);
        // Parameters arrive in an order unrelated to the field declarations, so each assignment
        // pairs by name. The subclass must pass its arguments in exactly this parameter order.
        // Because anchorView is typed View, a wrong widget placed in that slot would still be
        // accepted.
        this.editText = editText;
        this.hwtoolbar = toolbar;
        this.idBottom = idBottom;
        this.anchorView = anchorView;
        this.idCardPrev = idCardPrev;
        this.idHeadCover = idHeadCover;
        this.linearLayout = linearLayout;
        this.icon = icon;
        this.scrollView = scrollView;
        this.button = button;
        this.relativeLayout = relativeLayout;
    }

    @NonNull
    public static OpenVipRedeemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. Passing attachToRoot true with a non-null root
        // adds the inflated tree to root; otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OpenVipRedeemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OpenVipRedeemLayoutBinding bind(@NonNull View view) {
        // Unlike the inflate overloads, this one carries no @NonNull on its result.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OpenVipRedeemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The same layout constant is shared by both deprecated inflate overloads and by bind;
        // keep all three identical.
        return (OpenVipRedeemLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559563, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static OpenVipRedeemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (OpenVipRedeemLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559563, null, false, component);
    }

    @Deprecated
    public static OpenVipRedeemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (OpenVipRedeemLayoutBinding) ViewDataBinding.bind(component, view, 2131559563);
    }
}
