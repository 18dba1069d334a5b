/*
 * Binds a share sheet layout, exposing a HnTransFrameLayout root, two RecyclerViews and a
 * HwTextView title. Inflation goes through ViewDataBinding.inflateInternal and binding to an
 * existing view goes through ViewDataBinding.bind, each with the same layout id. The overloads
 * without a component use DataBindingUtil.getDefaultComponent(). Nothing here gives either
 * RecyclerView an adapter or layout manager, so the lists stay empty until the caller attaches
 * them.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class BottomSheetShareBinding extends ViewDataBinding {
    @NonNull
    public final HnTransFrameLayout transparentRoot;

    @NonNull
    public final RecyclerView shareAppList;

    @NonNull
    public final RecyclerView shareActionList;

    @NonNull
    public final HwTextView shareTitle;

    /**
     * The fields are assigned once from the superclass-validated views, and the zero local-field
     * count means no observable data drives them.
     */
    protected BottomSheetShareBinding(Object component, View root, HnTransFrameLayout transparentRoot, RecyclerView shareAppList, RecyclerView shareActionList, HwTextView shareTitle) {
        super(component, root, 0);
        this.transparentRoot = transparentRoot;
        this.shareAppList = shareAppList;
        this.shareActionList = shareActionList;
        this.shareTitle = shareTitle;
    }

    @NonNull
    public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // The attachToParent flag is passed straight to the inflater, so true adds the root to
        // container and false leaves attaching to the caller.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        return (BottomSheetShareBinding) ViewDataBinding.inflateInternal(inflater, 2131558567, container, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null container gives the root no parent layout parameters until it is added elsewhere.
        return (BottomSheetShareBinding) ViewDataBinding.inflateInternal(inflater, 2131558567, (ViewGroup) null, false, component);
    }

    public static BottomSheetShareBinding bind(@NonNull View root) {
        // Binding an already inflated root avoids a second inflation; the default component fills
        // the missing argument.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomSheetShareBinding bind(@NonNull View root, @Nullable Object component) {
        return (BottomSheetShareBinding) ViewDataBinding.bind(component, root, 2131558567);
    }
}
