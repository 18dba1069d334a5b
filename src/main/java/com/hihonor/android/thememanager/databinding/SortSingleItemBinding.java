/*
 * Abstract binding for a list item card that holds an image and a text and is driven by one
 * bindable variable, a second-level tag entry from the sort tag response. setViewModel is left to
 * a concrete subclass. getViewModel only reads the protected viewModel field, so it returns null
 * until something assigns that field. Static factories inflate or bind the layout and fall back to
 * the default binding component.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.hitop.entity.GetSortTagRspBean;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

public abstract class SortSingleItemBinding extends ViewDataBinding {
    @NonNull
    public final HwCardView cardView;
    @NonNull
    public final HwImageView imageView;
    /**
     * Protected and bindable so that a subclass's setter can assign it; nothing in this class
     * writes it.
     */
    @Bindable
    protected GetSortTagRspBean.TagList.SecondLevelTagList viewModel;
    @NonNull
    public final HwTextView textView;

    /**
     * A local field count of zero means the bound tag entry is not registered for change
     * observation here; the three widgets are stored as received.
     */
    protected SortSingleItemBinding(Object bindingComponent, View view, HwImageView hwImageView, HwCardView hwCardView, HwTextView hwTextView) {
        super(bindingComponent, view, 0);
        this.imageView = hwImageView;
        this.cardView = hwCardView;
        this.textView = hwTextView;
    }

    /**
     * Accepts null according to its annotation; what the binding does with the value is decided by
     * the concrete subclass.
     */
    public abstract void setViewModel(@Nullable GetSortTagRspBean.TagList.SecondLevelTagList secondLevelTagList);

    @NonNull
    public static SortSingleItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SortSingleItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Uses the same layout id as bind below, so inflated and bound instances describe the same
        // view tree.
        return (SortSingleItemBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559659, null, false, component);
    }

    public static SortSingleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SortSingleItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (SortSingleItemBinding) ViewDataBinding.bind(component, view, 2131559659);
    }

    @NonNull
    public static SortSingleItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SortSingleItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (SortSingleItemBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559659, viewGroup, attachToParent, component);
    }

    /**
     * Returns the last value assigned to viewModel, or null before any assignment, because object
     * fields default to null.
     */
    @Nullable
    public GetSortTagRspBean.TagList.SecondLevelTagList getViewModel() {
        return this.viewModel;
    }
}
