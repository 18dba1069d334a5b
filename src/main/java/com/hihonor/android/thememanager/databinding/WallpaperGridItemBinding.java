/*
 * Gives typed access to a grid-item view whose root holds a ConstraintLayout, exposed as
 * constraintLayout. Every inflate and bind overload ends in a ViewDataBinding call that uses one
 * shared id constant. The short overloads only add DataBindingUtil's default component and then
 * delegate to the deprecated overloads that take the component explicitly.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WallpaperGridItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  protected WallpaperGridItemBinding(Object _bindingComponent, View _root,
      ConstraintLayout constraintLayout) {
    // The third argument is the count of observable local fields, and zero means this binding
    // tracks no observable data.
    super(_bindingComponent, _root, 0);
    this.constraintLayout = constraintLayout;
  }

  @NonNull
  public static WallpaperGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view stays detached, so the caller
    // can add it to a container later.
    return (WallpaperGridItemBinding)ViewDataBinding.inflateInternal(inflater, 2131559760, null, false, component);
  }

  @NonNull
  public static WallpaperGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WallpaperGridItemBinding)ViewDataBinding.inflateInternal(inflater, 2131559760, root, attachToRoot, component);
  }

  public static WallpaperGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already exists instead of inflating one, looking the binding up by the
    // same id constant that the inflate overloads use.
    return (WallpaperGridItemBinding)ViewDataBinding.bind(component, view, 2131559760);
  }
}
