/*
 * Binds the views of the mt_graphic_inner_price_tag layout, a FrameLayout container that holds a
 * price text view, to final fields so callers reach them without lookups. Every static factory
 * ends in one of two ViewDataBinding entry points. bind wraps a view already inflated from this
 * layout, and inflate creates a new one. The shorter overloads only fill in DataBindingUtil's
 * default binding component.
 */
package com.hihonor.android.magicui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;


public abstract class MtGraphicInnerPriceTagBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final HwTextView priceText;

    /**
     * The trailing 0 given to super is the count of observed local fields; with none, no
     * observable data triggers a rebind. Arguments are stored in parameter order, so the caller
     * must pass the container before the text view.
     */
    protected MtGraphicInnerPriceTagBinding(Object component, View view, FrameLayout frameLayout,
                                            HwTextView hwTextView) {
        super(component, view, 0);
        this.container = frameLayout;
        this.priceText = hwTextView;
    }

    public static MtGraphicInnerPriceTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MtGraphicInnerPriceTagBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                        @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtGraphicInnerPriceTagBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the layout resource is mapped to this binding type; a view from another
        // layout would not yield this class.
        return (MtGraphicInnerPriceTagBinding) ViewDataBinding.bind(component, view, R.layout.mt_graphic_inner_price_tag);
    }

    @Deprecated
    @NonNull
    public static MtGraphicInnerPriceTagBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                        @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (MtGraphicInnerPriceTagBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_inner_price_tag, viewGroup, attachToParent, component);
    }

    /**
     * Passes no parent and false for attaching, so the new root stays detached and the caller must
     * add it to a hierarchy.
     */
    @NonNull
    public static MtGraphicInnerPriceTagBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtGraphicInnerPriceTagBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable Object component) {
        return (MtGraphicInnerPriceTagBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_inner_price_tag, null, false, component);
    }
}
