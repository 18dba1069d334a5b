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

import unnamed.oi0;

/**
 * View reference for R.layout.mt_move_move. moveView is final and is assigned once, in the
 * constructor.
 */
public abstract class MtMoveMoveBinding extends ViewDataBinding {
    @NonNull
    public final MateMoveView moveView;

    protected MtMoveMoveBinding(oi0 component, View view, MateMoveView mateMoveView) {
        super(view, 0, component);
        this.moveView = mateMoveView;
    }

    public static MtMoveMoveBinding bind(@NonNull View view) {
        // Takes DataBindingUtil's default component, so callers need not supply one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MtMoveMoveBinding inflate(@NonNull LayoutInflater layoutInflater,
                                            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtMoveMoveBinding bind(@NonNull View view, @Nullable Object obj) {
        // The layout id must match the inflate overloads. If the returned object is of another
        // binding type, the cast throws ClassCastException.
        return (MtMoveMoveBinding) ViewDataBinding.i(view, R.layout.mt_move_move, obj);
    }

    @Deprecated
    @NonNull
    public static MtMoveMoveBinding inflate(@NonNull LayoutInflater layoutInflater,
                                            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (MtMoveMoveBinding) ViewDataBinding.m(layoutInflater, viewGroup, attachToParent,
                R.layout.mt_move_move, obj);
    }

    @NonNull
    public static MtMoveMoveBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtMoveMoveBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable Object obj) {
        // Passes a null parent and false. The four-argument overload accepts a parent.
        return (MtMoveMoveBinding) ViewDataBinding.m(layoutInflater, null, false,
                R.layout.mt_move_move, obj);
    }
}
