/*
 * Exposes the one text view of the mt_graphic_title layout as titleText through a data binding
 * that has no observable data. bind covers views already inflated from this layout, and inflate
 * builds new ones. Every short overload supplies DataBindingUtil's default component, then
 * delegates to a deprecated overload that hands the resource id to ViewDataBinding.
 */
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


public abstract class MtGraphicTitleBinding extends ViewDataBinding {
    @NonNull
    public final HwTextView titleText;

    protected MtGraphicTitleBinding(Object component, View view, HwTextView hwTextView) {
        // The third argument, 0, is the number of local observable fields; with none, the text
        // changes only when set through titleText.
        super(component, view, 0);
        this.titleText = hwTextView;
    }

    public static MtGraphicTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MtGraphicTitleBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // If attachToParent is true, the root is added to viewGroup right away; if false, the
        // caller must add it.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtGraphicTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from mt_graphic_title.
        return (MtGraphicTitleBinding) ViewDataBinding.bind(component, view, R.layout.mt_graphic_title);
    }

    @Deprecated
    @NonNull
    public static MtGraphicTitleBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (MtGraphicTitleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_title, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtGraphicTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtGraphicTitleBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                @Nullable Object component) {
        return (MtGraphicTitleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_title, null, false, component);
    }
}
