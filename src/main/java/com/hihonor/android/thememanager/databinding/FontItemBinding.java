package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.BindingComponent;

/**
 * Only the root ConstraintLayout is exposed. It is set once and never null.
 */
public abstract class FontItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  protected FontItemBinding(BindingComponent bindingComponent, View root,
      ConstraintLayout rootLayout) {
    // 0 local fields, since the only member is a plain view.
    super(root, 0, bindingComponent);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FontItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // All three overloads in this class share 2131558723. Change them together.
    return (FontItemBinding)ViewDataBinding.m(inflater, parent, attachToParent, 2131558723, component);
  }

  @Deprecated
  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FontItemBinding)ViewDataBinding.m(inflater, null, false, 2131558723, component);
  }

  @Deprecated
  public static FontItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FontItemBinding)ViewDataBinding.i(view, 2131558723, component);
  }
}
