/*
 * Gives typed access to a transparent pattern container, a gradient-blur top container and a
 * scroll view from one inflated layout. It binds no variables. Callers obtain it from the static
 * inflate or bind factories, which pass one fixed layout id to ViewDataBinding with the default
 * DataBindingComponent unless one is given.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

public abstract class ActivityExpandBusinessBinding extends ViewDataBinding {
  @NonNull
  public final HnTransparentPattern transparentPattern;

  @NonNull
  public final HnGradientBlurTopContainer blurContainer;

  @NonNull
  public final HwScrollView scrollView;

  /**
   * The three views have distinct types, so a misordered argument is rejected at compile time.
   */
  protected ActivityExpandBusinessBinding(Object _bindingComponent, View _root,
      HnTransparentPattern transparentPattern, HnGradientBlurTopContainer blurContainer,
      HwScrollView scrollView) {
    // Zero observable local fields are tracked by ViewDataBinding for this binding.
    super(_bindingComponent, _root, 0);
    this.transparentPattern = transparentPattern;
    this.blurContainer = blurContainer;
    this.scrollView = scrollView;
  }

  @NonNull
  public static ActivityExpandBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityExpandBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root to a view group to
    // display it.
    return (ActivityExpandBusinessBinding) ViewDataBinding.inflateInternal(inflater, 2131558466, null, false, component);
  }

  @NonNull
  public static ActivityExpandBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityExpandBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // With a non-null root and attachToParent true, the inflated root is added to root before the
    // binding is returned.
    return (ActivityExpandBusinessBinding) ViewDataBinding.inflateInternal(inflater, 2131558466, root, attachToParent, component);
  }

  public static ActivityExpandBusinessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityExpandBusinessBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing hierarchy rather than inflating; the cast throws ClassCastException if the
    // id resolves to another binding class.
    return (ActivityExpandBusinessBinding) ViewDataBinding.bind(component, view, 2131558466);
  }
}
