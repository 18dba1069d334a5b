/*
 * Binds the two images of the mt_move layout, startImage and endImage, to final fields. It has no
 * observable fields. Callers create it only through the static bind, for an existing view of this
 * layout, or inflate, for new views. The overloads without a component use DataBindingUtil's
 * default.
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


public abstract class MtMoveBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView endImage;

    @NonNull
    public final HwImageView startImage;

    /**
     * Both parameters share one type, so the compiler cannot catch swapped arguments; the start
     * image comes first and the end image second, though the fields are declared end first.
     */
    protected MtMoveBinding(Object component, View view, HwImageView startImageView,
                            HwImageView endImageView) {
        super(component, view, 0);
        this.startImage = startImageView;
        this.endImage = endImageView;
    }

    public static MtMoveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MtMoveBinding inflate(@NonNull LayoutInflater layoutInflater,
                                        @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtMoveBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes R.layout.mt_move is mapped to this binding class.
        return (MtMoveBinding) ViewDataBinding.bind(component, view, R.layout.mt_move);
    }

    @Deprecated
    @NonNull
    public static MtMoveBinding inflate(@NonNull LayoutInflater layoutInflater,
                                        @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (MtMoveBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_move, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtMoveBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Leaves the new root detached, with no parent for its layout attributes.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtMoveBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable Object component) {
        return (MtMoveBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_move, null, false, component);
    }
}
