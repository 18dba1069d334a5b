package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.BindingComponent;

/**
 * Exposes one view typed only as View, so callers needing a more specific type must cast it.
 */
public abstract class FooterGoldCoinAdBinding extends ViewDataBinding {
  @NonNull
  public final View adView;

  protected FooterGoldCoinAdBinding(BindingComponent bindingComponent, View root,
      View adView) {
    // 0 local fields: the single member is a plain view with no nested binding.
    super(root, 0, bindingComponent);
    this.adView = adView;
  }

  @NonNull
  public static FooterGoldCoinAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FooterGoldCoinAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FooterGoldCoinAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FooterGoldCoinAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The same number, 2131558726, appears in all three overloads here, and they must stay
    // identical.
    return (FooterGoldCoinAdBinding)ViewDataBinding.m(inflater, parent, attachToParent, 2131558726, component);
  }

  @Deprecated
  @NonNull
  public static FooterGoldCoinAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FooterGoldCoinAdBinding)ViewDataBinding.m(inflater, null, false, 2131558726, component);
  }

  @Deprecated
  public static FooterGoldCoinAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (FooterGoldCoinAdBinding)ViewDataBinding.i(view, 2131558726, component);
  }
}
