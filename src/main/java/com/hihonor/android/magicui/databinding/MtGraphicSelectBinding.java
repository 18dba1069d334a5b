/*
 * Wraps the mt_graphic_select layout, whose only bound view is an image, as a data binding that
 * exposes that image as selectImage. Callers create it with bind, for a view already inflated from
 * this layout, or with inflate, for a new one. The overloads without a component argument forward
 * DataBindingUtil's default component to the deprecated overloads, which do the work.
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
import com.hihonor.uikit.hwimageview.widget.HwImageView;


public abstract class MtGraphicSelectBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView selectImage;

    /**
     * The 0 tells ViewDataBinding there are no observable fields to watch, so the view changes
     * only when code sets it directly.
     */
    protected MtGraphicSelectBinding(Object component, View view, HwImageView hwImageView) {
        super(component, view, 0);
        this.selectImage = hwImageView;
    }

    public static MtGraphicSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MtGraphicSelectBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                 @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, the inflated root is added to viewGroup at once; when
        // false, viewGroup only supplies layout parameters.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtGraphicSelectBinding bind(@NonNull View view, @Nullable Object component) {
        return (MtGraphicSelectBinding) ViewDataBinding.bind(component, view, R.layout.mt_graphic_select);
    }

    @Deprecated
    @NonNull
    public static MtGraphicSelectBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                 @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // The cast assumes R.layout.mt_graphic_select resolves to this binding class.
        return (MtGraphicSelectBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_select, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtGraphicSelectBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtGraphicSelectBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                 @Nullable Object component) {
        return (MtGraphicSelectBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_select, null, false, component);
    }
}
