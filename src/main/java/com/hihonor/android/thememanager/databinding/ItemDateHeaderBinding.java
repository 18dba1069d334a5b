/*
 * Typed access to the item_date_header layout, whose constructor keeps its date TextView and its
 * bills LinearLayout so callers can reach them without looking views up. Each bind and inflate
 * overload ends in a ViewDataBinding call keyed by R.layout.item_date_header. The overloads that
 * take no component fetch DataBindingUtil's default component and pass it on to the deprecated
 * overloads that take one explicitly.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;

public abstract class ItemDateHeaderBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout billsContainer;

    @NonNull
    public final TextView dateText;

    protected ItemDateHeaderBinding(Object bindingComponent, View view,
        LinearLayout linearLayout, TextView textView) {
        // A local field count of 0 means the base class tracks no observable fields for this
        // binding, so nothing here triggers a rebind.
        super(bindingComponent, view, 0);
        this.billsContainer = linearLayout;
        this.dateText = textView;
    }

    public static ItemDateHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDateHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDateHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that already exists instead of inflating a new one, so the view is expected
        // to come from item_date_header.
        return (ItemDateHeaderBinding) ViewDataBinding.bind(component, view, R.layout.item_date_header);
    }

    @Deprecated
    @NonNull
    public static ItemDateHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, viewGroup only supplies layout params for the root and the
        // caller must add the root itself; when it is true, the tree is added to viewGroup.
        return (ItemDateHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_date_header, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static ItemDateHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDateHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // A null parent with attachToRoot false means the root's layout_ attributes have no parent
        // to resolve against until the caller adds the root to one.
        return (ItemDateHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_date_header, null, false, component);
    }
}
