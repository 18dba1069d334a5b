/*
 * Wraps the mt_move_move layout, whose single bound view is a MateMoveView, so callers reach it as
 * moveView. bind attaches to a view already inflated from this layout, and inflate creates one.
 * The public shortcut overloads pass DataBindingUtil's default component to the deprecated
 * overloads, which call ViewDataBinding with the layout id and cast the result.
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
import com.hihonor.android.magicui.view.MateMoveView;


public abstract class MtMoveMoveBinding extends ViewDataBinding {
    @NonNull
    public final MateMoveView moveView;

    protected MtMoveMoveBinding(Object component, View view, MateMoveView mateMoveView) {
        // Registers zero local observable fields, so the binding never rebinds on its own when
        // data changes.
        super(component, view, 0);
        this.moveView = mateMoveView;
    }

    public static MtMoveMoveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MtMoveMoveBinding inflate(@NonNull LayoutInflater layoutInflater,
                                            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent and attach flag reach the layout inflater unchanged.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtMoveMoveBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from mt_move_move.
        return (MtMoveMoveBinding) ViewDataBinding.bind(component, view, R.layout.mt_move_move);
    }

    @Deprecated
    @NonNull
    public static MtMoveMoveBinding inflate(@NonNull LayoutInflater layoutInflater,
                                            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (MtMoveMoveBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_move_move, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtMoveMoveBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is used and nothing is attached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtMoveMoveBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable Object component) {
        return (MtMoveMoveBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_move_move, null, false, component);
    }
}
