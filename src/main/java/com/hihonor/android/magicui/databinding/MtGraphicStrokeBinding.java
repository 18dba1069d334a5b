/*
 * Exposes the single image of the mt_graphic_stroke layout as strokeImage through a data binding.
 * Callers obtain it with bind, on a view inflated from that layout, or with inflate, which builds
 * the views. Each public shortcut adds DataBindingUtil's default component and delegates to a
 * deprecated overload that passes the resource id to ViewDataBinding.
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


public abstract class MtGraphicStrokeBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView strokeImage;

    protected MtGraphicStrokeBinding(Object component, View view, HwImageView hwImageView) {
        // No observable fields are registered, as the 0 shows, so nothing is rebound
        // automatically.
        super(component, view, 0);
        this.strokeImage = hwImageView;
    }

    public static MtGraphicStrokeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MtGraphicStrokeBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                 @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Forwards the parent and attach flag unchanged; passing false with a non-null parent
        // keeps the root detached while still using that parent for layout parameters.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtGraphicStrokeBinding bind(@NonNull View view, @Nullable Object component) {
        return (MtGraphicStrokeBinding) ViewDataBinding.bind(component, view, R.layout.mt_graphic_stroke);
    }

    @Deprecated
    @NonNull
    public static MtGraphicStrokeBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                 @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // The result is cast, on the assumption that the layout id maps to this binding type.
        return (MtGraphicStrokeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_stroke, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtGraphicStrokeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as inflating with a null parent and no attaching.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtGraphicStrokeBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                 @Nullable Object component) {
        return (MtGraphicStrokeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_stroke, null, false, component);
    }
}
