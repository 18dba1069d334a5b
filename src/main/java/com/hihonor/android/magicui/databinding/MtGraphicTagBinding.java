/*
 * Binds the mt_graphic_tag layout, a FrameLayout container with one tag text view, to final
 * fields. Construction always passes through ViewDataBinding. bind attaches the binding to an
 * existing view of this layout, and inflate creates the views first. The overloads without a
 * component hand DataBindingUtil's default component to the deprecated variants.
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


public abstract class MtGraphicTagBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final HwTextView tagText;

    /**
     * Arguments are stored in the order given, container first and then the text view; the 0
     * passed on means no observable fields are tracked.
     */
    protected MtGraphicTagBinding(Object component, View view, FrameLayout frameLayout,
                                  HwTextView hwTextView) {
        super(component, view, 0);
        this.container = frameLayout;
        this.tagText = hwTextView;
    }

    /**
     * The view must have been inflated from mt_graphic_tag, because the deprecated overload casts
     * the result to this type.
     */
    public static MtGraphicTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MtGraphicTagBinding inflate(@NonNull LayoutInflater layoutInflater,
                                              @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtGraphicTagBinding bind(@NonNull View view, @Nullable Object component) {
        return (MtGraphicTagBinding) ViewDataBinding.bind(component, view, R.layout.mt_graphic_tag);
    }

    @Deprecated
    @NonNull
    public static MtGraphicTagBinding inflate(@NonNull LayoutInflater layoutInflater,
                                              @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (MtGraphicTagBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_tag, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtGraphicTagBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The root comes back unattached, with no parent to resolve its layout attributes, so the
        // caller must add it to a hierarchy.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtGraphicTagBinding inflate(@NonNull LayoutInflater layoutInflater,
                                              @Nullable Object component) {
        // Hard-codes a null parent and false for attaching.
        return (MtGraphicTagBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_tag, null, false, component);
    }
}
