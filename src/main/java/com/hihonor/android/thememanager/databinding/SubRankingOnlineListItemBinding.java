/*
 * Abstract binding for a list item layout whose only exposed child is a ConstraintLayout; it has
 * no bindable variables. Callers get an instance through inflate, optionally attaching it to a
 * parent, or through bind on an existing root view. Each short overload looks up the default
 * binding component and passes it to the deprecated overload that takes it.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SubRankingOnlineListItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * A local field count of zero means no observable objects are registered for change tracking.
     */
    protected SubRankingOnlineListItemBinding(Object bindingComponent, View view, ConstraintLayout constraintLayout) {
        super(bindingComponent, view, 0);
        this.constraintLayout = constraintLayout;
    }

    @NonNull
    public static SubRankingOnlineListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubRankingOnlineListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent with attachToParent false leaves the root detached, so its declared layout
        // parameters are not resolved until the caller adds it.
        return (SubRankingOnlineListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559666, null, false, component);
    }

    public static SubRankingOnlineListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubRankingOnlineListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this class, so the view must come from the layout with this id.
        return (SubRankingOnlineListItemBinding) ViewDataBinding.bind(component, view, 2131559666);
    }

    @NonNull
    public static SubRankingOnlineListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, the inflated root is added to viewGroup; the returned
        // binding still wraps the layout's own views, not viewGroup.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubRankingOnlineListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (SubRankingOnlineListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559666, viewGroup, attachToParent, component);
    }
}
