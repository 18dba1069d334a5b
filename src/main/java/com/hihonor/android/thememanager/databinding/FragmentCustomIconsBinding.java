/*
 * Gives typed access to three views of one layout: a rounded background image, a recycler list and
 * the constraint container around them. Callers get an instance either by inflating that layout or
 * by binding a view already inflated from it. The overloads without a component pass
 * DataBindingUtil's default component, which may be null, to the deprecated overloads. Those
 * overloads do the work through ViewDataBinding using one fixed layout id.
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

import com.hihonor.android.thememanager.designer.widget.ThemeRecyclerView;
import com.hihonor.android.thememanager.entity.RoundedImageView;

public abstract class FragmentCustomIconsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout cusIconRela;
    @NonNull
    public final ThemeRecyclerView recyclerView;
    @NonNull
    public final RoundedImageView cusIconBgImage;

    public static FragmentCustomIconsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomIconsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCustomIconsBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast, so the view must come from the layout this id names; both inflate
        // overloads below use the same id and must stay equal to it.
        return (FragmentCustomIconsBinding) ViewDataBinding.bind(component, view, 2131558732);
    }

    @Deprecated
    @NonNull
    public static FragmentCustomIconsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (FragmentCustomIconsBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558732, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static FragmentCustomIconsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCustomIconsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root gets no parent layout params
        // and is not added to any view group; the caller must attach it.
        return (FragmentCustomIconsBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558732, null, false, component);
    }

    protected FragmentCustomIconsBinding(Object dataBindingComponent, View view, RoundedImageView roundedImageView, ThemeRecyclerView themeRecyclerView, ConstraintLayout cusIconRela) {
        // Passes 0 as the base class's local field count, so no observed fields are set up; the
        // three view references are only stored once, right after this call.
        super(dataBindingComponent, view, 0);
        this.cusIconBgImage = roundedImageView;
        this.recyclerView = themeRecyclerView;
        this.cusIconRela = cusIconRela;
    }
}
