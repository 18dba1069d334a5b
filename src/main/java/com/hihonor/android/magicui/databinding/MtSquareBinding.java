/*
 * Binds the mt_square layout, a FrameLayout container with a MateRatioImageView and a title text
 * view, to final fields. No observable data is tracked, so content is set through the fields.
 * Every static method ends in ViewDataBinding.bind, for a view already inflated from this layout,
 * or ViewDataBinding.inflateInternal, for new views. The overloads without a component pass
 * DataBindingUtil's default.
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
import com.hihonor.android.magicui.view.MateRatioImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;


public abstract class MtSquareBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final MateRatioImageView squareImage;

    @NonNull
    public final HwTextView titleText;

    /**
     * Parameters come in the order image, text, container, which is not the order the fields are
     * declared in; callers must follow it, and because the types differ the compiler rejects a
     * swap.
     */
    protected MtSquareBinding(Object component, View view, MateRatioImageView mateRatioImageView,
                              HwTextView hwTextView, FrameLayout frameLayout) {
        super(component, view, 0);
        this.squareImage = mateRatioImageView;
        this.titleText = hwTextView;
        this.container = frameLayout;
    }

    public static MtSquareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MtSquareBinding inflate(@NonNull LayoutInflater layoutInflater,
                                          @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtSquareBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes R.layout.mt_square maps to this binding type.
        return (MtSquareBinding) ViewDataBinding.bind(component, view, R.layout.mt_square);
    }

    @Deprecated
    @NonNull
    public static MtSquareBinding inflate(@NonNull LayoutInflater layoutInflater,
                                          @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (MtSquareBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_square, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtSquareBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The root is returned unattached, with no parent to resolve its layout attributes, so the
        // caller sets them when adding it.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtSquareBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable Object component) {
        return (MtSquareBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_square, null, false, component);
    }
}
