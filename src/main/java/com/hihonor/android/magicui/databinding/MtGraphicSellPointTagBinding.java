/*
 * Gives typed access to the views of the mt_graphic_sell_point_tag layout: a ConstraintLayout
 * container with a background view, an icon, title and subtitle texts, and a divider on each side.
 * The binding carries no observable data, so all content is set through these fields directly.
 * Instances come only from the static bind and inflate methods, each of which ends in
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal with this layout's resource id. The
 * overloads that lack a component argument supply DataBindingUtil's default.
 */
package com.hihonor.android.magicui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;


public abstract class MtGraphicSellPointTagBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View leftDivider;

    @NonNull
    public final View pointBackground;

    @NonNull
    public final HwImageView pointIcon;

    @NonNull
    public final View rightDivider;

    @NonNull
    public final HwTextView subtitleText;

    @NonNull
    public final HwTextView titleText;

    /**
     * The parameter order differs from the field declaration order: container, background, icon,
     * title, subtitle, left divider, right divider. Swapping two arguments of the same type, such
     * as the dividers or the two texts, would compile yet bind the wrong views.
     */
    protected MtGraphicSellPointTagBinding(Object component, View view,
                                           ConstraintLayout constraintLayout, View backgroundView,
                                           HwImageView iconView, HwTextView titleView, HwTextView subtitleView,
                                           View leftDividerView, View rightDividerView) {
        // The 0 is the number of local observable fields, and this layout has none.
        super(component, view, 0);
        this.container = constraintLayout;
        this.pointBackground = backgroundView;
        this.pointIcon = iconView;
        this.titleText = titleView;
        this.subtitleText = subtitleView;
        this.leftDivider = leftDividerView;
        this.rightDivider = rightDividerView;
    }

    public static MtGraphicSellPointTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MtGraphicSellPointTagBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                       @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtGraphicSellPointTagBinding bind(@NonNull View view, @Nullable Object component) {
        return (MtGraphicSellPointTagBinding) ViewDataBinding.bind(component, view, R.layout.mt_graphic_sell_point_tag);
    }

    @Deprecated
    @NonNull
    public static MtGraphicSellPointTagBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                       @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // The result is cast, so the resource id must be registered to this binding type.
        return (MtGraphicSellPointTagBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_sell_point_tag, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtGraphicSellPointTagBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtGraphicSellPointTagBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable Object component) {
        // With a null parent and no attaching, the root's layout attributes have no parent to
        // resolve against, so the caller sets layout parameters when adding it.
        return (MtGraphicSellPointTagBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_sell_point_tag, null, false, component);
    }
}
