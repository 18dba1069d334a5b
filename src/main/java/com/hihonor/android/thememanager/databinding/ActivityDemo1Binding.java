/*
 * Gives typed access to the container, toolbar, tab strip and pager of one inflated layout. It
 * declares no variables, so its only state is the four final view references. Callers obtain it
 * from the static inflate or bind factories, which all pass one fixed layout id to ViewDataBinding
 * together with the default DataBindingComponent unless given one.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;

public abstract class ActivityDemo1Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ThemeToolBar toolBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Each view has its own type, so a misordered argument fails to compile instead of wiring the
   * wrong view.
   */
  protected ActivityDemo1Binding(Object _bindingComponent, View _root,
      LinearLayout container, ThemeToolBar toolBar, TabLayout tabLayout, ViewPager2 viewPager) {
    // Passes zero as the observable local-field count, so ViewDataBinding keeps no change
    // listeners for this binding.
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.toolBar = toolBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityDemo1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityDemo1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root gets no LayoutParams from its layout_ attributes until
    // the caller adds it to a parent.
    return (ActivityDemo1Binding) ViewDataBinding.inflateInternal(inflater, 2131558461, null, false, component);
  }

  @NonNull
  public static ActivityDemo1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityDemo1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToParent, @Nullable Object component) {
    // If root is null, attachToParent is ignored; if root is given and attachToParent is false,
    // root only supplies LayoutParams.
    return (ActivityDemo1Binding) ViewDataBinding.inflateInternal(inflater, 2131558461, root, attachToParent, component);
  }

  public static ActivityDemo1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityDemo1Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDemo1Binding) ViewDataBinding.bind(component, view, 2131558461);
  }
}
