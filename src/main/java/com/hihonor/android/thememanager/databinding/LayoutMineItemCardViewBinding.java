/*
 * Binding for layout_mine_item_card_view that keeps the card's HwImageView and HwTextView, so a
 * caller can set the card's image and label directly. The constructor stores both views once, and
 * every bind or inflate overload passes R.layout.layout_mine_item_card_view to ViewDataBinding.
 * The overloads without a component fetch DataBindingUtil's default component and forward it to
 * the deprecated overloads that accept one.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class LayoutMineItemCardViewBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView cardImageView;

    @NonNull
    public final HwTextView cardTextView;

    protected LayoutMineItemCardViewBinding(Object bindingComponent, View view,
        HwImageView hwImageView, HwTextView hwTextView) {
        // The local field count is fixed at 0, so the base class observes nothing. The image view
        // must come before the text view, because their parameter types differ and the order
        // decides which field each one fills.
        super(bindingComponent, view, 0);
        this.cardImageView = hwImageView;
        this.cardTextView = hwTextView;
    }

    public static LayoutMineItemCardViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineItemCardViewBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMineItemCardViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view, which is expected to come from
        // layout_mine_item_card_view.
        return (LayoutMineItemCardViewBinding) ViewDataBinding.bind(component, view, R.layout.layout_mine_item_card_view);
    }

    @Deprecated
    @NonNull
    public static LayoutMineItemCardViewBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the tree is added to viewGroup; when it is false, viewGroup
        // shapes only the root's layout params.
        return (LayoutMineItemCardViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_mine_item_card_view, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutMineItemCardViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMineItemCardViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent means the root's layout_ attributes have nothing to resolve against until
        // the caller attaches it.
        return (LayoutMineItemCardViewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_mine_item_card_view, null, false, component);
    }
}
