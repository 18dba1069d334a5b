/*
 * Binds a user info header made of an avatar, name and description texts, a member card entry, and
 * a nested binding for a VIP badge. Unlike the sibling bindings, which pass zero, the super
 * constructor reserves one local field. The factories bind or inflate under a fixed integer id and
 * fall back to DataBindingUtil's default component when none is passed.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.CircleImage;
import com.hihonor.membercard.ui.view.MineCardEntryView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class LocalMineUserInfoBinding extends ViewDataBinding {
    @NonNull
    public final CircleImage avatar;

    @NonNull
    public final MineCardEntryView cardEntry;

    @NonNull
    public final HwTextView descText;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final HwTextView nameText;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * A child binding rather than a view, so its widgets are reached through its own fields.
     */
    @NonNull
    public final LayoutMineVipBadgeBinding vipBadge;

    /**
     * Arguments are positional and the two HwTextView parameters share a type, so swapping them
     * still compiles but puts the name and description into the wrong fields. The first goes to
     * nameText, the second to descText.
     */
    protected LocalMineUserInfoBinding(Object component, View root, RelativeLayout relativeLayout, LayoutMineVipBadgeBinding layoutMineVipBadgeBinding, MineCardEntryView mineCardEntryView, LinearLayout linearLayout, CircleImage circleImage, HwTextView hwTextView, HwTextView hwTextView2) {
        // Passes one local field, while the bindings in this package without a nested binding pass
        // zero.
        super(component, root, 1);
        this.rootLayout = relativeLayout;
        this.vipBadge = layoutMineVipBadgeBinding;
        this.cardEntry = mineCardEntryView;
        this.infoLayout = linearLayout;
        this.avatar = circleImage;
        this.nameText = hwTextView;
        this.descText = hwTextView2;
    }

    public static LocalMineUserInfoBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalMineUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached) {
        return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocalMineUserInfoBinding bind(@NonNull View root, @Nullable Object component) {
        // The cast assumes the integer id maps to this binding class.
        return (LocalMineUserInfoBinding) ViewDataBinding.bind(component, root, 2131559346);
    }

    @Deprecated
    @NonNull
    public static LocalMineUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached, @Nullable Object component) {
        return (LocalMineUserInfoBinding) ViewDataBinding.inflateInternal(inflater, 2131559346, parent, attached, component);
    }

    @NonNull
    public static LocalMineUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LocalMineUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent, so no layout params from a container are applied.
        return (LocalMineUserInfoBinding) ViewDataBinding.inflateInternal(inflater, 2131559346, null, false, component);
    }
}
