/*
 * Gives typed access to a blur pattern container, a sub tab widget, an appcompat toolbar and a
 * pager from one inflated layout. It binds no variables. Callers obtain it from the static inflate
 * or bind factories, which pass one fixed layout id to ViewDataBinding with the default
 * DataBindingComponent unless one is given.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.HwViewPagerFix;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

public abstract class ActivityMagazineTabListBinding extends ViewDataBinding {
  @NonNull
  public final HnBlurBasePattern blurPattern;

  @NonNull
  public final HwSubTabWidget subTabWidget;

  /**
   * An androidx.appcompat Toolbar rather than the ThemeToolBar that other bindings in this package
   * expose.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final HwViewPagerFix viewPager;

  /**
   * All four views have distinct types, so a misordered argument fails to compile.
   */
  protected ActivityMagazineTabListBinding(Object _bindingComponent, View _root,
      HnBlurBasePattern blurPattern, HwSubTabWidget subTabWidget, Toolbar toolBar,
      HwViewPagerFix viewPager) {
    // Zero observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.blurPattern = blurPattern;
    this.subTabWidget = subTabWidget;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMagazineTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityMagazineTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root to a view group.
    return (ActivityMagazineTabListBinding) ViewDataBinding.inflateInternal(inflater, 2131558478, null, false, component);
  }

  @NonNull
  public static ActivityMagazineTabListBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityMagazineTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // When root is given and attachToParent is false, root only supplies LayoutParams and the
    // inflated root is not attached to it.
    return (ActivityMagazineTabListBinding) ViewDataBinding.inflateInternal(inflater, 2131558478, root, attachToParent, component);
  }

  public static ActivityMagazineTabListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMagazineTabListBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps views already inflated from this layout; the cast throws ClassCastException if the id
    // resolves to another binding class.
    return (ActivityMagazineTabListBinding) ViewDataBinding.bind(component, view, 2131558478);
  }
}
