/*
 * Gives typed access to four views of one layout: two ImageViews, a ConstraintLayout and an
 * HwTextView. Each is held in a final field that the protected constructor sets once. The public
 * bind and inflate overloads read DataBindingUtil's default component and forward to the
 * deprecated overloads, which let ViewDataBinding build the binding and cast it to this type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class LayoutMineVipBadgeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ImageView badgeCrown;

    @NonNull
    public final ConstraintLayout badgeContainer;

    @NonNull
    public final HwTextView badgeText;

    /**
     * Wraps a root view that was already inflated from this layout instead of inflating a new one,
     * so the hierarchy must already hold the views this class exposes.
     */
    public static LayoutMineVipBadgeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineVipBadgeBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineVipBadgeBinding bind(@NonNull View view, @Nullable Object component) {
        // Every bind and inflate path in this class repeats the same integer literal as the layout
        // id, and the cast assumes the library maps that id to this class, so all of them must
        // change together.
        return (LayoutMineVipBadgeBinding) ViewDataBinding.bind(component, view, 2131559298);
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipBadgeBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMineVipBadgeBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559298, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutMineVipBadgeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutMineVipBadgeBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root is detached and has no
        // parent layout params; the caller must add it to a container.
        return (LayoutMineVipBadgeBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559298, null, false, component);
    }

    protected LayoutMineVipBadgeBinding(Object dataBindingComponent, View view, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout, HwTextView hwTextView) {
        // The local field count of 0 tells ViewDataBinding that this binding observes no
        // variables, so no change listeners are registered for it.
        super(dataBindingComponent, view, 0);
        this.badgeImage = imageView;
        this.badgeCrown = imageView2;
        this.badgeContainer = constraintLayout;
        this.badgeText = hwTextView;
    }
}
