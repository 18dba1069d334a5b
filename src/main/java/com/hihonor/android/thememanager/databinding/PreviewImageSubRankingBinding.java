/*
 * Provides typed access to a ThemeImageSubRanking held by one inflated layout. Inflate and bind
 * factories without a component argument use DataBindingUtil's default and pass through to
 * deprecated overloads. Those overloads give ViewDataBinding the layout constant; ViewDataBinding
 * then instantiates the concrete subclass that calls the protected constructor with the looked-up
 * instance.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.entity.ThemeImageSubRanking;

/**
 * Data binding for the sub-ranking preview image layout.
 */
public abstract class PreviewImageSubRankingBinding extends ViewDataBinding {
    /**
     * A final reference set once by the constructor; annotated non-null, so callers use it
     * directly.
     */
    @NonNull
    public final ThemeImageSubRanking themeImageSubRanking;

    protected PreviewImageSubRankingBinding(Object _bindingComponent, View _root,
                                            ThemeImageSubRanking themeImageSubRanking) {
        // The base class receives a local field count of zero for this layout.
        super(_bindingComponent, _root, 0);
        this.themeImageSubRanking = themeImageSubRanking;
    }

    @NonNull
    public static PreviewImageSubRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewImageSubRankingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewImageSubRankingBinding bind(@NonNull View view) {
        // Binds to a view already inflated from the matching layout instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PreviewImageSubRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Casts the helper's result to this type. The constant here must equal the one in the
        // other deprecated overloads so that inflate and bind refer to the same layout.
        return (PreviewImageSubRankingBinding) ViewDataBinding.inflateInternal(inflater, 2131559592, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PreviewImageSubRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PreviewImageSubRankingBinding) ViewDataBinding.inflateInternal(inflater, 2131559592, null, false, component);
    }

    @Deprecated
    public static PreviewImageSubRankingBinding bind(@NonNull View view, @Nullable Object component) {
        return (PreviewImageSubRankingBinding) ViewDataBinding.bind(component, view, 2131559592);
    }
}
