package com.hihonor.android.magicui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import unnamed.oi0;

/**
 * View reference for R.layout.mt_graphic_title. titleText is final and is assigned only in the
 * constructor.
 */
public abstract class MtGraphicTitleBinding extends ViewDataBinding {
    @NonNull
    public final HwTextView titleText;

    protected MtGraphicTitleBinding(oi0 component, View view, HwTextView hwTextView) {
        super(view, 0, component);
        this.titleText = hwTextView;
    }

    public static MtGraphicTitleBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component, so no component argument is needed here.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MtGraphicTitleBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtGraphicTitleBinding bind(@NonNull View view, @Nullable Object obj) {
        // Must keep the same layout id as the inflate overloads. A result of another binding type
        // makes the cast throw ClassCastException.
        return (MtGraphicTitleBinding) ViewDataBinding.i(view, R.layout.mt_graphic_title, obj);
    }

    @Deprecated
    @NonNull
    public static MtGraphicTitleBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (MtGraphicTitleBinding) ViewDataBinding.m(layoutInflater, viewGroup, attachToParent,
                R.layout.mt_graphic_title, obj);
    }

    @NonNull
    public static MtGraphicTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtGraphicTitleBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                @Nullable Object obj) {
        // Passes a null parent and false. The four-argument overload takes a parent.
        return (MtGraphicTitleBinding) ViewDataBinding.m(layoutInflater, null, false,
                R.layout.mt_graphic_title, obj);
    }
}
