/*
 * Binds the my_download_list_fragment layout and exposes an HnTransFrameLayout root, a
 * FlingControllableHwRecyclerview and a plain View named topMaskView. It also holds one bindable
 * variable of type LocalDataViewModel. The getter hands back that protected field directly, while
 * setViewModel is abstract and implemented by a subclass. Every static inflate or bind overload
 * without an explicit component fills in DataBindingUtil's default component before reaching
 * ViewDataBinding.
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

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.mvvm.download.LocalDataViewModel;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class MyDownloadListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final FlingControllableHwRecyclerview recyclerView;
    @NonNull
    public final HnTransFrameLayout rootLayout;
    /**
     * Typed only as View, so no widget-specific methods are available without a cast.
     */
    @NonNull
    public final View topMaskView;
    @Bindable
    protected LocalDataViewModel viewModel;

    protected MyDownloadListFragmentBinding(Object dataBindingComponent, View root, HnTransFrameLayout rootLayout, FlingControllableHwRecyclerview recyclerView, View topMaskView) {
        super(dataBindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.topMaskView = topMaskView;
    }

    @Nullable
    public LocalDataViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Abstract; the annotation permits a null model. Whether getViewModel reflects the new value
     * depends on the subclass assigning the field.
     */
    public abstract void setViewModel(@Nullable LocalDataViewModel localDataViewModel);

    @NonNull
    public static MyDownloadListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyDownloadListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root is detached and must be attached by the caller.
        return (MyDownloadListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_download_list_fragment, null, false, component);
    }

    @NonNull
    public static MyDownloadListFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyDownloadListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (MyDownloadListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_download_list_fragment, viewGroup, attachToRoot, component);
    }

    public static MyDownloadListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyDownloadListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (MyDownloadListFragmentBinding) ViewDataBinding.bind(component, view, R.layout.my_download_list_fragment);
    }
}
