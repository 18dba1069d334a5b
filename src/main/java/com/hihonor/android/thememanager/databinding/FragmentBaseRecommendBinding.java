/*
 * Typed handle on a recommendation screen: a bottom floating sub-layout and a loading sub-layout
 * held as nested bindings, plus a swipe-refresh container. It also carries a bindable view model
 * of type BaseRecommendModel. The short static factories add DataBindingUtil's default component
 * and delegate to the deprecated overloads, which use ViewDataBinding with one fixed layout id.
 * The model is read through getVm. Storing it and refreshing the views is left to the abstract
 * setVm, which the concrete subclass implements.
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

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public abstract class FragmentBaseRecommendBinding extends ViewDataBinding {
  @NonNull
  public final BottomFloatingLayoutNewBinding bottomFloating;

  @NonNull
  public final BaseLayoutLoadingBinding baseLayoutLoading;

  @NonNull
  public final HwSwipeRefreshLayout swipeRefresh;

  @Bindable
  protected BaseRecommendModel vm;

  protected FragmentBaseRecommendBinding(Object bindingComponent, View root,
      BottomFloatingLayoutNewBinding bottomFloating, BaseLayoutLoadingBinding baseLayoutLoading,
      HwSwipeRefreshLayout swipeRefresh) {
    // Reserves three observed-field slots in the base class; the subclass's observers index into
    // these slots.
    super(bindingComponent, root, 3);
    this.bottomFloating = bottomFloating;
    this.baseLayoutLoading = baseLayoutLoading;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static FragmentBaseRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBaseRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBaseRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBaseRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The same layout id is used by all three deprecated factories.
    return (FragmentBaseRecommendBinding)ViewDataBinding.inflateInternal(inflater, 2131558728, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBaseRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentBaseRecommendBinding)ViewDataBinding.inflateInternal(inflater, 2131558728, null, false, component);
  }

  @Deprecated
  public static FragmentBaseRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBaseRecommendBinding)ViewDataBinding.bind(component, view, 2131558728);
  }

  @Nullable
  public BaseRecommendModel getVm() {
    // Reads the field directly, so it returns null until something assigns vm.
    return this.vm;
  }

  /**
   * Abstract because storing the model and scheduling view updates belong to the concrete
   * subclass; getVm only reflects what that implementation assigns.
   */
  public abstract void setVm(@Nullable BaseRecommendModel vm);
}
