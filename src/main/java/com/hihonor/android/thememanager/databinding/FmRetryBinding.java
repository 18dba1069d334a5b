/*
 * Binding type for a layout that exposes no child view fields. Its static factories either inflate
 * that layout or attach to a view already inflated from it. The short overloads fill in
 * DataBindingUtil's default binding component and forward to the deprecated overloads that take
 * the component explicitly. Every path therefore ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FmRetryBinding extends ViewDataBinding {
  @NonNull
  public static FmRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FmRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FmRetryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FmRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The three deprecated factories must keep this integer layout id identical; if they differ,
    // bind would expect a different layout than inflate creates.
    return (FmRetryBinding)ViewDataBinding.inflateInternal(inflater, 2131558720, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FmRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FmRetryBinding)ViewDataBinding.inflateInternal(inflater, 2131558720, null, false, component);
  }

  @Deprecated
  public static FmRetryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FmRetryBinding)ViewDataBinding.bind(component, view, 2131558720);
  }

  /**
   * Arguments come in a different order from the superclass constructor, which takes component,
   * root, count. localFieldCount is handed to the base class as the number of observed fields it
   * keeps slots for.
   */
  public FmRetryBinding(View root, int localFieldCount, Object component) {
    super(component, root, localFieldCount);
  }
}
