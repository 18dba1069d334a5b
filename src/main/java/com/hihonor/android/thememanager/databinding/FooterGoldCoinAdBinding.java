/*
 * Typed handle for a footer layout that exposes a single view, adView. The short static factories
 * add DataBindingUtil's default component and delegate to the deprecated overloads. Those
 * overloads inflate or bind through ViewDataBinding with one fixed layout id and cast the result
 * to this type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FooterGoldCoinAdBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so callers needing a specific widget type must cast it themselves,
   * which fails at run time if the layout's view is a different type.
   */
  @NonNull
  public final View adView;

  protected FooterGoldCoinAdBinding(Object bindingComponent, View root,
      View adView) {
    // Zero observed fields: the base class holds no observer slots for this footer.
    super(bindingComponent, root, 0);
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
    // This layout id is repeated in the other two deprecated factories; keep all three identical.
    return (FooterGoldCoinAdBinding)ViewDataBinding.inflateInternal(inflater, 2131558726, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FooterGoldCoinAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FooterGoldCoinAdBinding)ViewDataBinding.inflateInternal(inflater, 2131558726, null, false, component);
  }

  @Deprecated
  public static FooterGoldCoinAdBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from this same layout; a root from any other layout does not match
    // the id passed here.
    return (FooterGoldCoinAdBinding)ViewDataBinding.bind(component, view, 2131558726);
  }
}
