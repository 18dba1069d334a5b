/*
 * Typed handle for a layout that exposes no child view fields, only a bindable BaseRecommendModel
 * view model. The short static factories fetch DataBindingUtil's default component and delegate to
 * the deprecated overloads. Those overloads inflate or bind through ViewDataBinding with one fixed
 * layout id. getVm reads the stored model, and the abstract setVm leaves assigning it to the
 * concrete subclass.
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

public abstract class FragmentBottomRecommendFlowBinding extends ViewDataBinding {
  /**
   * Bindable model field; protected so the subclass implementing setVm can write it, and null
   * until that happens.
   */
  @Bindable
  protected BaseRecommendModel vm;

  /**
   * Public, and ordered root, count, component, unlike the superclass's component, root, count;
   * the subclass chooses the observed-field count.
   */
  public FragmentBottomRecommendFlowBinding(View root, int localFieldCount, Object component) {
    super(component, root, localFieldCount);
  }

  @NonNull
  public static FragmentBottomRecommendFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBottomRecommendFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBottomRecommendFlowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBottomRecommendFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // This layout id must match the one in the other two deprecated factories.
    return (FragmentBottomRecommendFlowBinding)ViewDataBinding.inflateInternal(inflater, 2131558729, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBottomRecommendFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentBottomRecommendFlowBinding)ViewDataBinding.inflateInternal(inflater, 2131558729, null, false, component);
  }

  @Deprecated
  public static FragmentBottomRecommendFlowBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBottomRecommendFlowBinding)ViewDataBinding.bind(component, view, 2131558729);
  }

  @Nullable
  public BaseRecommendModel getVm() {
    // Direct field read; gives null before any model is assigned.
    return this.vm;
  }

  /**
   * The concrete subclass decides how the model is stored and which views refresh when it changes.
   */
  public abstract void setVm(@Nullable BaseRecommendModel vm);
}
